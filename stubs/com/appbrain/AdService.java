// Stand-in for the AppBrain SDK's AdService, which no registry here serves. showInterstitial
// opens a plain placeholder dialog and returns true when AppBrain.init ran and the device has a
// connected network, else returns false.
package com.appbrain;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdService {
    public boolean showInterstitial(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (!AppBrain.initialized || info == null || !info.isConnected()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("More games")
                .setMessage("More games placeholder")
                .setPositiveButton("Close", null)
                .show();
        return true;
    }
}
