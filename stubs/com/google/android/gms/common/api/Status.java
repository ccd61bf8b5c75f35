// Stand-in for Play services: Status of a call.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) { this.code = code; }

    /**
     * Negative codes fail here; Play services treats them as success.
     */
    public boolean isSuccess() { return code == 0; }
}
