// Stand-in for Play services: LocationServices; a = LocationServices.API (locations themselves come from Android).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class h {
    public static final Api a = new Api("LocationServices.API");
}
