/*
 * Robolectric tests of Main and the downloader classes. With an expansion file in the OBB
 * directory no download starts; without it SampleDownloaderService starts and ends unlicensed. The
 * alarm receiver starts the download only while the file is missing, and MainActivityListener
 * subclasses see start, result and stop.
 */
package com.evnenor.mysteryofmortlakemansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.example.expansion.downloader.MainActivityListener;
import com.example.expansion.downloader.SampleAlarmReceiver;
import com.example.expansion.downloader.SampleDownloaderService;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.raldaria.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void addExpansionFile() throws Exception {
        // Mounts external storage, then creates an empty main.1.<package>.obb in the OBB
        // directory; only the file's existence is arranged, not any content.
        ShadowEnvironment.setExternalStorageState(ShadowEnvironment.addExternalDir("sdcard"), Environment.MEDIA_MOUNTED);
        new File(app.getObbDir(), "main.1.com.evnenor.mysteryofmortlakemansion.obb").createNewFile();
    }

    private static class Recorder extends MainActivityListener {
        /**
         * Keeps each callback as text in arrival order, so the test can compare whole sequences.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        protected void onStart() {
            events.add("start");
        }

        @Override
        protected void onStop() {
            events.add("stop");
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            events.add("result " + requestCode + " " + resultCode);
        }
    }

    @Test
    public void withTheExpansionFileTheEngineRunsAndThePopupShowsWhileResumed() throws Exception {
        addExpansionFile();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        assertSame(controller.get(), LoaderActivity.m_Activity);
        // No service was started and the status view was never inflated, so onCreate took the
        // no-download path.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(controller.get().findViewById(R.id.statusText));

        controller.pause();
        // The popup is shown on resume and hidden on pause, as logged under PopUtils.
        assertEquals(List.of("showWindow Main", "hideWindow Main"), Logs.of("PopUtils"));
    }

    @Test
    public void resourcesComeFromTheBaseContext() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // assertSame requires Main to hand out the base context's own Resources object, not a
        // copy.
        assertSame(main.getBaseContext().getResources(), main.getResources());
    }

    @Test
    public void activityEventsReachEachAddedListenerAndNotARemovedOne() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder removed = new Recorder();
        MainActivityListener.addListeners(first);
        MainActivityListener.addListeners(second);
        MainActivityListener.addListeners(removed);
        // removeListeners reports true for a listener that was registered.
        assertTrue(MainActivityListener.removeListeners(removed));
        // The listener list is static, so the finally removes the others even when the activity
        // fails, keeping them out of later tests.
        try {
            ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
            Intent request = new Intent(Intent.ACTION_PICK);
            // Starting for a result with code 7 and answering it goes through onActivityResult,
            // which the recorders log as "result 7 -1", since RESULT_OK is -1.
            controller.get().startActivityForResult(request, 7);
            shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
            controller.pause().stop();
        } finally {
            MainActivityListener.removeListeners(first);
            MainActivityListener.removeListeners(second);
        }
        List<String> expected = List.of("start", "result 7 " + Activity.RESULT_OK, "stop");
        assertEquals(expected, first.events);
        assertEquals(expected, second.events);
        assertEquals(List.of(), removed.events);
    }

    @Test
    public void withoutTheExpansionFileTheDownloadStartsAndEndsUnlicensed() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Without the file, onCreate starts SampleDownloaderService, and the shadow application
        // records that start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SampleDownloaderService.class.getName(), started.getComponent().getClassName());
        TextView status = main.findViewById(R.id.statusText);

        Robolectric.buildService(SampleDownloaderService.class, started).create().startCommand(0, 1);
        // Idling the main looper delivers the state the service reached to the activity's status
        // text, which must show the unlicensed failure string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.state_failed_unlicensed), status.getText().toString());
    }

    @Test
    public void theAlarmStartsTheDownloadOnlyWhileTheExpansionFileIsMissing() throws Exception {
        SampleAlarmReceiver receiver = new SampleAlarmReceiver();
        // The receiver is called directly, with the application as context and an empty intent.
        receiver.onReceive(app, new Intent());
        assertEquals(SampleDownloaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        addExpansionFile();
        // Once the file exists, the same broadcast starts nothing.
        receiver.onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
