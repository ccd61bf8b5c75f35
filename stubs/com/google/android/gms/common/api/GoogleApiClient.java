// Stand-in for Play services: GoogleApiClient. A plain, signed-out service: connect() fails with SIGN_IN_REQUIRED
// unless a test has signed the account in (setSignedIn); results arrive on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private static boolean signedIn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected, connecting;

    GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** For tests and Games.signOut: whether the device's account is signed in to games services. */
    public static void setSignedIn(boolean value) { signedIn = value; }

    public void connect() {
        if (connected || connecting) return;
        android.util.Log.i("GoogleApiClient", "connect, " + (signedIn ? "signed in" : "signed out"));
        connecting = true;
        handler.post(() -> {
            if (!connecting) return;
            connecting = false;
            if (signedIn) {
                connected = true;
                if (callbacks != null) callbacks.onConnected(null);
            } else if (failedListener != null) {
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent("com.google.android.gms.games.SIGN_IN").setPackage("com.google.android.gms")));
            }
        });
    }

    public void disconnect() { connected = connecting = false; }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) { if (callbacks == listener) callbacks = null; }

    public boolean isConnected() { return connected; }

    public static class Builder {
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * addApi, addScope and setViewForPopups ignore their arguments here, unlike the real
         * Builder, which records them for the connection it builds.
         */
        public Builder addApi(Api api) { return this; }

        public Builder addScope(Scope scope) { return this; }

        public Builder setViewForPopups(View view) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(callbacks, failedListener); }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
