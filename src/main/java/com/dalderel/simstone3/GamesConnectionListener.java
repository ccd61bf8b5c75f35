/*
 * Handles Google API client connection events and quest completions for the launcher, reached
 * through a weak reference so nothing runs once the activity is gone or finishing. On connect it
 * shows saved games, marks services connected and registers itself for quest updates. On failure
 * it starts at most one sign-in resolution with request code 9001, which
 * AndroidLauncher.onActivityResult answers by clearing the flags. Completed quests are claimed,
 * and each successful claim's reward data is decoded as UTF-8 text for the game.
 */
package com.dalderel.simstone3;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class GamesConnectionListener implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener {

    private WeakReference<AndroidLauncher> launcherRef;

    /**
     * resolvingError blocks overlapping resolutions; signInPending must be true for a failure to
     * be resolved at all.
     */
    private boolean resolvingError = false;
    private boolean signInPending = false;

    /**
     * Created once so every milestone claim result is routed to onQuestUpdated.
     */
    private final ResultCallback<com.google.android.gms.games.quest.Quests.ClaimMilestoneResult> questListener;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;

    public GamesConnectionListener(AndroidLauncher launcher) {
        this.launcherRef = new WeakReference<AndroidLauncher>(launcher);
        this.questListener = new ResultCallback<com.google.android.gms.games.quest.Quests.ClaimMilestoneResult>() {
            @Override
            public void onResult(com.google.android.gms.games.quest.Quests.ClaimMilestoneResult qur) {
                onQuestUpdated(qur);
            }
        };
    }

    public void release( ) {
        launcherRef.clear();
        apiClient = null;
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            launcherRef.get().getApiClient().connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            launcherRef.get().gamePlatform.showSavedGames();
            launcherRef.get().gamePlatform.setOutfit("services", "connected");
            com.google.android.gms.games.Games.Quests.registerQuestUpdateListener(apiClient, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            // Both flags flip before resolving, so further failures during a running resolution
            // return early here.
            if (resolvingError || !signInPending) {
                return;
            }

            signInPending = false;
            resolvingError = true;

            // If no resolution could be started, resolvingError is cleared again while
            // signInPending stays false.
            if (!com.google.example.games.basegameutils.BaseGameUtils.resolveConnectionFailure(launcherRef.get(), launcherRef.get().getApiClient(), connectionResult,
                    9001, "There was an issue with sign in, please try again later.")) {
                resolvingError = false;
            }
        }
    }

    public void setApiClient(com.google.android.gms.common.api.GoogleApiClient objectRef) {
        this.apiClient = objectRef;
    }

    @Override
    public void onQuestCompleted(Quest quest) {
        // Claims the quest's current milestone; the result arrives later through questListener.
        com.google.android.gms.games.Games.Quests.claim(apiClient, quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId()).setResultCallback(questListener);
    }

    public void onQuestUpdated(com.google.android.gms.games.quest.Quests.ClaimMilestoneResult qur) {
        try{

            // Decode the UTF-8 payload and hand it to the game
            if (qur.getStatus().isSuccess()) {
                // Only successful claims reach the game; a failed claim status is ignored without
                // notice.
                String questMessage = new String(qur.getQuest().getCurrentMilestone().getCompletionRewardData(), "UTF-8");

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
