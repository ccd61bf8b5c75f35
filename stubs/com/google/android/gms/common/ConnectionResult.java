// Stand-in for Play services: ConnectionResult, the reason a connection failed and the screen that may resolve it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    private final int code;
    private final Intent resolution;

    public ConnectionResult(int code, Intent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    public boolean hasResolution() { return resolution != null; }

    public void startResolutionForResult(Activity activity, int request) {
        // Unlike Play services, runs without a resolution too.
        activity.startActivityForResult(resolution, request);
    }
}
