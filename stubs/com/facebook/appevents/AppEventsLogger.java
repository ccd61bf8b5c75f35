// Stand-in for the Facebook SDK: AppEventsLogger (plain: logs nothing).
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    public static void activateApp(Application application) {}
}
