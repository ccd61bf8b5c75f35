// Stand-in for Play services: LocationServices, its API (locations themselves come from Android).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
}
