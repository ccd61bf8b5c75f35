// Stand-in for Play services: PendingResult; the stand-in's result is ready at once.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<R> callback) { callback.onResult(result); }
}
