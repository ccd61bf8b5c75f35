// Stand-in for the Facebook SDK: FacebookSdk; a(Context) = sdkInitialize (plain: nothing to set up).
package com.facebook;

import android.content.Context;

public final class j {
    public static void a(Context context) {}
}
