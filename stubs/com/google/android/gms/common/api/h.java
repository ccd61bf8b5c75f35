// Stand-in for Play services: ResultCallback; a(R) = onResult.
package com.google.android.gms.common.api;

public interface h<R> {
    void a(R result);
}
