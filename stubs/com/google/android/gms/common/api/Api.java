// Stand-in for Play services: an Api handed to GoogleApiClient.Builder (the stand-in needs no detail).
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) { this.name = name; }
}
