// Stand-in for Google Play services' GoogleApiClient. Sign-in services get a stand-in here: the
// served client needs Google Play services and a Google account on the device, and this host has
// neither, so connecting only marks the client connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
