// Stand-in for the Play Games sample's GameHelper, which no registry here serves. There is no
// account service here: onStart connects the client and reports success to the listener given to
// setup; onStop disconnects.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private int maxAutoSignInAttempts;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (client.isConnected()) {
            return;
        }
        if (maxAutoSignInAttempts <= 0) {
            listener.onSignInFailed();
            return;
        }
        client.connect();
        listener.onSignInSucceeded();
    }

    public void onStop() {
        client.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        Log.d("GameHelper", "onActivityResult " + requestCode + " " + responseCode);
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
