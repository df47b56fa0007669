/*
 * Creates analytics trackers on demand and keeps one per tracker kind for the life of the
 * application object. getTracker builds a tracker the first time its kind is asked for and caches
 * it in mTrackers. sendAnalytics uses the app tracker to report a screen view named by the caller,
 * and activities reach it by casting their application object.
 */
package com.bravatix.potionflow;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class ScrambledApplication extends Application {
    private static final String TAG = "PotionFlow APP";
    /**
     * Filled lazily by getTracker, and only read or written inside that synchronized method.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private static int GENERAL_TRACKER = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Synchronized so two callers asking for one kind at once cannot both create a tracker; the
     * app tracker takes its ID from a string resource, the global one from an XML config, and any
     * other kind falls to the ecommerce XML config.
     */
    synchronized public Tracker getTracker(TrackerName trackerid) {
        if (!mTrackers.containsKey(trackerid)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = null;
            if (trackerid == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(getResources().getString(R.string.Google_Analytic_ID));
            } else if (trackerid == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerid, tracker);
        }
        return mTrackers.get(trackerid);
    }

    /**
     * The screen name stays set on the cached app tracker, so it carries over to later hits until
     * changed.
     */
    public void sendAnalytics(String message) {
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.setScreenName(message);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }
}
