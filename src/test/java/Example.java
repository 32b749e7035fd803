/*
 * Sets up Main, runs the SampleDownloaderService that onCreate started, idles the main looper and
 * prints the status text. It then makes one analytics call, one purchase call and one ad call, and
 * prints every log line recorded along the way.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnenor.mysteryofmortlakemansion.Main;
import com.example.expansion.downloader.SampleDownloaderService;
import com.raldaria.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, not part of the test run: Robolectric plays Android and this class plays the
 * engine's native game. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void start() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Relies on no expansion file being present, as in MainTest, so that onCreate recorded a
        // service start.
        Intent downloadService = shadowOf(main).getNextStartedService();
        Robolectric.buildService(SampleDownloaderService.class, downloadService).create().startCommand(0, 1);
        // Runs whatever the service queued on the main looper, so the status text is read after
        // the state change has reached it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("On screen: " + ((TextView) main.findViewById(R.id.statusText)).getText());

        ga analytics = new ga();
        analytics.ga_start("UA-1-1");
        analytics.ga_event("level", "won", "castle", 3);
        getjar purchases = new getjar();
        purchases.getjar_init("key");
        purchases.getjar_purchaseItem("sword", "Sword", "A sharp sword", 10);
        AmazonAd ads = new AmazonAd();
        ads.AmazonAd_init("app-key", 4, 10, 20);
        ads.AmazonAd_show();

        System.out.println("Log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }
}
