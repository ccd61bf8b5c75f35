// Stand-in for the Facebook SDK: ShareDialog. show starts the share screen for request 64207; its result comes back
// through the CallbackManager the dialog registered with.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    static final int REQUEST = 64207;

    public ShareDialog(Activity activity) {}

    /**
     * Always true here; the SDK's answer depends on content type and device.
     */
    public static boolean canShow(Class<? extends ShareContent> type) { return true; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<com.facebook.share.Sharer.Result> callback) { callbackManager.register(REQUEST, callback); }

    public static void show(Activity activity, ShareContent content) {
        try {
            activity.startActivityForResult(new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
                    .putExtra("content", content.toString()), REQUEST);
        } catch (ActivityNotFoundException e) {
            // no Facebook app and no browser: nothing is shared
        }
    }
}
