// Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics): send writes the hit, with its
// tracker id and screen name, to the log; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public static final String TAG = "GAv4";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit tid=" + trackingId + " screen=" + screenName + " " + params);
    }
}
