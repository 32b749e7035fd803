/*
 * Each test drives ga_start, ga_event and ga_stop on a fresh analytics object inside a resumed
 * Main. It compares the messages logged under GAv3 and ga.TAG with the expected hits and lifecycle
 * calls.
 */
import static org.junit.Assert.assertEquals;

import com.evnenor.mysteryofmortlakemansion.Logs;
import com.evnenor.mysteryofmortlakemansion.Main;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GaTest {
    /**
     * setup leaves the activity resumed, so the pause, stop and start calls below are valid
     * transitions.
     */
    private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
    private final ga analytics = new ga();

    @Test
    public void startSendsTheSessionStartThenEventsAreSent() {
        analytics.ga_start("UA-1-1");
        analytics.ga_event("level", "won", "castle", 3);
        analytics.ga_stop();
        assertEquals(List.of("hit {&ea=appstart, &ec=system, &sc=start, &t=event, &tid=UA-1-1}",
                "hit {&ea=won, &ec=level, &el=castle, &ev=3, &t=event, &tid=UA-1-1}"), Logs.of("GAv3"));
    }

    @Test
    public void nothingIsSentTwiceOrWhileStopped() {
        analytics.ga_event("level", "won", "castle", 3);
        analytics.ga_start("UA-1-1");
        analytics.ga_start("UA-1-1");
        analytics.ga_stop();
        analytics.ga_event("level", "won", "castle", 3);
        // Only the first ga_start may log a hit: the early event, the repeated start and the event
        // after stop log none.
        assertEquals(1, Logs.of("GAv3").size());
    }

    @Test
    public void activityEventsReachItOnlyWhileStarted() {
        analytics.ga_start("UA-1-1");
        controller.pause().stop().start();
        analytics.ga_stop();
        controller.stop();
        List<String> events = Logs.of(ga.TAG);
        // Keeps only messages starting with "on"; pause leaves none, and the stop after ga_stop
        // must not appear.
        events.removeIf(message -> !message.startsWith("on"));
        assertEquals(List.of("onStop()", "onStart()"), events);
    }
}
