/*
 * Formats an analytics exception report as the thread name followed by the throwable's full stack
 * trace string.
 */
package com.dalderel.simstone3;

import android.util.Log;

public class AnalyticsExceptionFormatter implements com.google.android.gms.analytics.ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable thr) {
        return String.format("Thread: %s, Exception: %s", threadName, Log.getStackTraceString(thr));
    }

}
