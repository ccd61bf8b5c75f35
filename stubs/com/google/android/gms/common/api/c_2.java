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

public class c_2 {
    private static boolean signedIn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b_2 callbacks;
    private final c_3 failedListener;
    private boolean connected, connecting;

    c_2(b_2 callbacks, c_3 failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** For tests and Games.signOut: whether the device's account is signed in to games services. */
    public static void setSignedIn(boolean value) { signedIn = value; }

    /** connect() */
    public void b() {
        if (connected || connecting) return;
        android.util.Log.i("GoogleApiClient", "connect, " + (signedIn ? "signed in" : "signed out"));
        connecting = true;
        handler.post(() -> {
            if (!connecting) return;
            connecting = false;
            if (signedIn) {
                connected = true;
                if (callbacks != null) callbacks.a((Bundle) null);
            } else if (failedListener != null) {
                failedListener.a(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent("com.google.android.gms.games.SIGN_IN").setPackage("com.google.android.gms")));
            }
        });
    }

    /** disconnect() */
    public void c() { connected = connecting = false; }

    /** unregisterConnectionCallbacks */
    public void a(b_2 listener) { if (callbacks == listener) callbacks = null; }

    public boolean isConnected() { return connected; }

    /** GoogleApiClient.Builder */
    public static class a_2 {
        private final b_2 callbacks;
        private final c_3 failedListener;

        public a_2(Context context, b_2 callbacks, c_3 failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /** addApi / addScope */
        public a_2 a(Api api) { return this; }

        /** setViewForPopups */
        public a_2 a(View view) { return this; }

        /** build() */
        public c_2 b() { return new c_2(callbacks, failedListener); }
    }

    /** ConnectionCallbacks: a(Bundle) = onConnected, a(int) = onConnectionSuspended */
    public interface b_2 {
        void a(Bundle bundle);
        void a(int cause);
    }

    /** OnConnectionFailedListener: a(ConnectionResult) = onConnectionFailed */
    public interface c_3 {
        void a(ConnectionResult result);
    }
}
