// Stand-in for Play services: Status of a call; e() = isSuccess.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) { this.code = code; }

    public boolean e() { return code == 0; }
}
