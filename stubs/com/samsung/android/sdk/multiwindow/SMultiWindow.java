// Stand-in for Samsung's multi-window SDK, which no registry here serves. This host is no Samsung
// phone with multi-window, so initialize throws as the SDK does on such a device.
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

public class SMultiWindow {
    public void initialize(Context context) {
        throw new UnsupportedOperationException("Samsung multi-window is not supported on this device");
    }
}
