// Stand-in for Play games services: Quests. No quest completes by itself; only a test's complete(...) does, and
// the registered listener hears it. A completed quest's milestone can then be claimed once.
package com.google.android.gms.games.quest;

import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;

public class Quests {
    /** SELECT_ALL_QUESTS */
    public static final int[] SELECT_ALL_QUESTS = {1, 2, 3, 4, 101, 5, 102, 6, 103};
    private final Map<String, Quest> completed = new HashMap<>();
    private QuestUpdateListener listener;

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener questListener) { listener = questListener; }

    public com.google.android.gms.common.api.PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        Quest quest = client.isConnected() ? completed.get(questId) : null;
        boolean ok = quest != null && quest.getCurrentMilestone().getMilestoneId().equals(milestoneId);
        if (ok) completed.remove(questId);
        return new com.google.android.gms.common.api.PendingResult<>(new ClaimMilestoneResult(new Status(ok ? 0 : 8), quest));
    }

    /**
     * The selectors are ignored here; in Play games services they choose which quests the screen
     * lists.
     */
    public Intent getQuestsIntent(GoogleApiClient client, int[] selectors) {
        return new Intent("com.google.android.gms.games.SHOW_QUESTS").setPackage("com.google.android.gms");
    }

    /** For tests: the quest's current milestone is completed. */
    public void complete(Quest quest) {
        completed.put(quest.getQuestId(), quest);
        if (listener != null) listener.onQuestCompleted(quest);
    }

    /** The result of a milestone claim. */
    public static class ClaimMilestoneResult {
        private final Status status;
        private final Quest quest;

        ClaimMilestoneResult(Status status, Quest quest) {
            this.status = status;
            this.quest = quest;
        }

        public Status getStatus() { return status; }

        public Quest getQuest() { return quest; }
    }
}
