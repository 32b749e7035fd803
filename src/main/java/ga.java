/*
 * Bridges native calls to a Google Analytics tracker. ga_start fetches a tracker for the given id
 * once, sends an "appstart" event that also opens a session, and registers this object as an
 * activity listener. ga_event forwards events only while started. ga_stop clears the flag and
 * unregisters, keeping the old tracker until the next ga_start replaces it.
 */
import android.util.Log;

import com.example.expansion.downloader.MainActivityListener;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.ideaworks3d.marmalade.LoaderAPI;

import java.util.Locale;

class ga extends MainActivityListener
{
    public static final String TAG = "gaEDK";

    private Tracker _tracker;
    /**
     * Makes repeated ga_start or ga_stop calls no-ops and makes ga_event drop events while false.
     */
    private boolean _is_started;

    public int ga_start(String trackingId)
    {
        if (!_is_started)
        {
            Log.d(TAG, String.format(Locale.US, "ga_start(%s) -> GoogleAnalytics.getInstance(this).getTracker", trackingId));
            _tracker = GoogleAnalytics.getInstance(LoaderAPI.getActivity()).getTracker(trackingId);

            Log.d(TAG, "  system event with session start");
            // Setting "&sc" to "start" marks this hit as the start of a new session.
            _tracker.send(MapBuilder.createEvent("system", "appstart", null, null).set("&sc", "start").build());

            _is_started = true;
            MainActivityListener.addListeners(this);
        }

        return 0;
    }

    public int ga_stop()
    {
        if (_is_started)
        {
            Log.d(TAG, "ga_stop() -> nothing to do");
            _is_started = false;
            MainActivityListener.removeListeners(this);
        }

        return 0;
    }

    public int ga_event(String category, String action, String label, int value)
    {
        if (_is_started)
        {
            Log.d(TAG, String.format(Locale.US, "ga_event(%s, %s, %s, %d)", category, action, label, value));
            // The int value is widened to long for createEvent, so negative values pass through
            // unchanged.
            _tracker.send(MapBuilder.createEvent(category, action, label, (long)value).build());
        }

        return 0;
    }

    @Override
    protected void onStart()
    {
        Log.d(TAG, "onStart()");
    }

    @Override
    protected void onStop()
    {
        Log.d(TAG, "onStop()");
    }
}
