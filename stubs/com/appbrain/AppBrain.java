// Stand-in for the AppBrain SDK, which no registry here serves: there is no ad server, so
// init only marks the SDK as started for AdService.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
    static boolean initialized;
    private static final AdService ADS = new AdService();

    public static void init(Context context) {
        initialized = true;
    }

    public static AdService getAds() {
        return ADS;
    }
}
