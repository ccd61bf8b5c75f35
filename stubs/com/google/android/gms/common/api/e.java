// Stand-in for Play services: PendingResult; the stand-in's result is ready at once.
package com.google.android.gms.common.api;

public class e<R> {
    private final R result;

    public e(R result) { this.result = result; }

    /** setResultCallback */
    public void a(h<R> callback) { callback.a(result); }
}
