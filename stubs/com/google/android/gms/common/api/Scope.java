// Stand-in for Play services: a Scope handed to GoogleApiClient.Builder (the stand-in needs no detail).
package com.google.android.gms.common.api;

public final class Scope {
    public final String name;

    public Scope(String name) { this.name = name; }
}
