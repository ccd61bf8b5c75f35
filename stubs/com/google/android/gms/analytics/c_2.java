// Stand-in for Google Analytics: ExceptionParser; a(threadName, throwable) = getDescription.
package com.google.android.gms.analytics;

public interface c_2 {
    String a(String threadName, Throwable throwable);
}
