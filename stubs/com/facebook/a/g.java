// Stand-in for the Facebook SDK: AppEventsLogger; a(Application) = activateApp (plain: logs nothing).
package com.facebook.a;

import android.app.Application;

public final class g {
    public static void a(Application application) {}
}
