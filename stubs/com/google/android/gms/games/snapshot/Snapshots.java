// Stand-in for Play games services: Snapshots (saved games). It keeps what is committed, by save name, so a later
// open gives it back. The picker's EXTRA_SNAPSHOT_METADATA holds the chosen save's name in this stand-in.
package com.google.android.gms.games.snapshot;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import java.util.HashMap;
import java.util.Map;

public class Snapshots {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    private final Map<String, byte[]> saved = new HashMap<>();

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAdd, boolean allowDelete, int max) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").setPackage("com.google.android.gms")
                .putExtra("title", title).putExtra("allowCreate", allowAdd).putExtra("allowDelete", allowDelete)
                .putExtra("maxSnapshots", max);
    }

    /** Opens a save; the result is null when not connected, or when it is missing and not to be created. */
    public PendingResult<Snapshot> open(GoogleApiClient client, String name, boolean createIfMissing) {
        boolean ok = client.isConnected() && name != null && (createIfMissing || saved.containsKey(name));
        // The result is the Snapshot itself or null, where Play games services gives an
        // OpenSnapshotResult carrying a status.
        return new PendingResult<>(ok ? new Snapshot(name, saved.getOrDefault(name, new byte[0])) : null);
    }

    public void commitAndClose(GoogleApiClient client, Snapshot snapshot) {
        if (client.isConnected()) saved.put(snapshot.name, snapshot.data.clone());
    }

    /** Snapshot with its contents. */
    public static class Snapshot {
        final String name;
        byte[] data;

        Snapshot(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }

        public byte[] readFully() { return data.clone(); }

        public void writeBytes(byte[] bytes) { data = bytes.clone(); }
    }
}
