package com.dalderel.simstone3;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.h;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.d;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * Handles connection callbacks for the API client and reacts to completed quests.
 */
public class GamesConnectionListener implements com.google.android.gms.common.api.c_2.b_2,
        com.google.android.gms.common.api.c_2.c_3, d {

    private WeakReference<AndroidLauncher> launcherRef;

    private boolean resolvingError = false;
    private boolean signInPending = false;

    private final h<com.google.android.gms.games.quest.e.b_2> questListener;
    private com.google.android.gms.common.api.c_2 apiClient;

    public GamesConnectionListener(AndroidLauncher launcher) {
        this.launcherRef = new WeakReference<AndroidLauncher>(launcher);
        this.questListener = new h<com.google.android.gms.games.quest.e.b_2>() {
            @Override
            public void a(com.google.android.gms.games.quest.e.b_2 qur) {
                onQuestUpdated(qur);
            }
        };
    }

    public void release( ) {
        launcherRef.clear();
        apiClient = null;
    }

    @Override
    public void a(int i) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            launcherRef.get().getApiClient().b();
        }
    }

    @Override
    public void a(Bundle bundle) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            launcherRef.get().gamePlatform.showSavedGames();
            launcherRef.get().gamePlatform.setOutfit("services", "connected");
            com.google.android.gms.games.b_2.q.a(apiClient, this);
        }
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            // A resolution starts only when sign-in was requested and none is already in progress,
            // which avoids stacked resolution screens.
            if (resolvingError || !signInPending) {
                return;
            }

            signInPending = false;
            resolvingError = true;

            // If no resolution could be launched, the flag is cleared so a later failure can try
            // again.
            if (!com.google.a.a.a.a_2.a(launcherRef.get(), launcherRef.get().getApiClient(), connectionResult,
                    9001, "There was an issue with sign in, please try again later.")) {
                resolvingError = false;
            }
        }
    }

    public void setApiClient(com.google.android.gms.common.api.c_2 objectRef) {
        this.apiClient = objectRef;
    }

    @Override
    public void a(Quest quest) {
        // The quest's milestone is claimed, and the result is delivered to questListener.
        com.google.android.gms.games.b_2.q.a(apiClient, quest.b(), quest.g().b()).a(questListener);
    }

    public void onQuestUpdated(com.google.android.gms.games.quest.e.b_2 qur) {
        try{

            // Decode the UTF-8 payload and hand it to the game
            if (qur.b().e()) {
                // Only a successful claim is decoded, reading the reward bytes as UTF-8 text.
                String questMessage = new String(qur.c().g().g(), "UTF-8");

                if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
                    launcherRef.get().getMainGame().showQuestComplete(questMessage);
                }

            }

        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public void setResolvingError(boolean flag) {
        resolvingError = flag;
    }

    public void setSignInPending(boolean flag) {
        signInPending = flag;
    }

}
