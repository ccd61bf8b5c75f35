// Stand-in for Play services: Drive; c = Drive.API, f = Drive.SCOPE_APPFOLDER.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api c = new Api("Drive.API");
    public static final Api f = new Api("Drive.SCOPE_APPFOLDER");
}
