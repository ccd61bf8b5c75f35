// Stand-in for Play games services: Games: the API, its scope, Quests, Achievements and Snapshots.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.snapshot.Snapshots;
import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("Games.SCOPE_GAMES");
    public static final Quests Quests = new Quests();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();

    /** Signs the account out of games services; the client must connect (and sign in) again. */
    public static void signOut(GoogleApiClient client) { GoogleApiClient.setSignedIn(false); }

    /** Games.Achievements: progress keeps steps by id, -1 once unlocked. */
    public static final class Achievements {
        public final Map<String, Integer> progress = new HashMap<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.gms");
        }

        /**
         * Ignored while disconnected; Play games services throws IllegalStateException instead.
         */
        public void unlock(GoogleApiClient client, String id) { if (client.isConnected()) progress.put(id, -1); }

        public void increment(GoogleApiClient client, String id, int steps) {
            if (client.isConnected() && progress.getOrDefault(id, 0) >= 0) progress.merge(id, steps, Integer::sum);
        }

        public void reveal(GoogleApiClient client, String id) { if (client.isConnected()) progress.putIfAbsent(id, 0); }
    }
}
