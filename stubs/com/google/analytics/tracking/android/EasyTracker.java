// Stand-in for Google Analytics v3's EasyTracker, which no registry here serves. There is no
// analytics server: each activity start and stop is written to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    private Context context;

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void activityStart(Activity activity) {
        Log.i("EasyTracker", context.getPackageName() + ": start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", context.getPackageName() + ": stop " + activity.getClass().getSimpleName());
    }
}
