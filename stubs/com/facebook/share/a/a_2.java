// Stand-in for the Facebook SDK: ShareDialog. show starts the share screen for request 64207; its result comes back
// through the CallbackManager the dialog registered with.
package com.facebook.share.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import com.facebook.d;
import com.facebook.e;
import com.facebook.share.model.ShareContent;

public class a_2 {
    static final int REQUEST = 64207;

    public a_2(Activity activity) {}

    /** canShow */
    public static boolean a(Class<? extends ShareContent> type) { return true; }

    /** registerCallback */
    public void a(d callbackManager, e<com.facebook.share.a_2.a_3> callback) { callbackManager.register(REQUEST, callback); }

    /** show */
    public static void a(Activity activity, ShareContent content) {
        try {
            activity.startActivityForResult(new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
                    .putExtra("content", content.toString()), REQUEST);
        } catch (ActivityNotFoundException e) {
            // no Facebook app and no browser: nothing is shared
        }
    }
}
