// Stand-in for Play services: Drive: its API and the app folder scope.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_APPFOLDER = new Scope("Drive.SCOPE_APPFOLDER");
}
