// Stand-in for Play games services: Games; c = Games.API, b = Games.SCOPE_GAMES, q = Games.Quests,
// g = Games.Achievements, s = Games.Snapshots.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.games.quest.e;
import com.google.android.gms.games.snapshot.Snapshots;
import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public static final Api c = new Api("Games.API");
    public static final Api b = new Api("Games.SCOPE_GAMES");
    public static final e q = new e();
    public static final Achievements g = new Achievements();
    public static final Snapshots s = new Snapshots();

    /** Signs the account out of games services; the client must connect (and sign in) again. */
    public static void signOut(c_2 client) { c_2.setSignedIn(false); }

    /** Games.Achievements: progress keeps steps by id, -1 once unlocked. */
    public static final class Achievements {
        public final Map<String, Integer> progress = new HashMap<>();

        public Intent getAchievementsIntent(c_2 client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.gms");
        }

        public void unlock(c_2 client, String id) { if (client.isConnected()) progress.put(id, -1); }

        public void increment(c_2 client, String id, int steps) {
            if (client.isConnected() && progress.getOrDefault(id, 0) >= 0) progress.merge(id, steps, Integer::sum);
        }

        public void reveal(c_2 client, String id) { if (client.isConnected()) progress.putIfAbsent(id, 0); }
    }
}
