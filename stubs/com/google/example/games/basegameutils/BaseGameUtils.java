// Stand-in for BaseGameUtils (Play games samples): resolving a failed sign-in and showing sign-in errors in a dialog.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    /** Starts the failure's resolution screen with the request code, or shows the message. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int request, String message) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, request);
                return true;
            } catch (ActivityNotFoundException e) {
                client.connect();
                return false;
            }
        }
        dialog(activity, message);
        return false;
    }

    /** The error dialog for a failed sign-in result. */
    public static void showActivityResultError(Activity activity, int request, int response, int errorRes) {
        dialog(activity, response == 10002 ? "Failed to sign in. Please check your network connection and try again."
                : response == 10004 ? "The application is incorrectly configured." : activity.getString(errorRes));
    }

    private static void dialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
