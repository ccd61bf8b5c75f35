// Stand-in for Play games services: Quests. No quest completes by itself; only a test's complete(...) does, and
// the registered listener hears it. A completed quest's milestone can then be claimed once.
package com.google.android.gms.games.quest;

import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c_2;
import java.util.HashMap;
import java.util.Map;

public class e {
    /** SELECT_ALL_QUESTS */
    public static final int[] a = {1, 2, 3, 4, 101, 5, 102, 6, 103};
    private final Map<String, Quest> completed = new HashMap<>();
    private d listener;

    /** registerQuestUpdateListener */
    public void a(c_2 client, d questListener) { listener = questListener; }

    /** claim(client, questId, milestoneId) */
    public com.google.android.gms.common.api.e<b_2> a(c_2 client, String questId, String milestoneId) {
        Quest quest = client.isConnected() ? completed.get(questId) : null;
        boolean ok = quest != null && quest.g().b().equals(milestoneId);
        if (ok) completed.remove(questId);
        return new com.google.android.gms.common.api.e<>(new b_2(new Status(ok ? 0 : 8), quest));
    }

    public Intent getQuestsIntent(c_2 client, int[] selectors) {
        return new Intent("com.google.android.gms.games.SHOW_QUESTS").setPackage("com.google.android.gms");
    }

    /** For tests: the quest's current milestone is completed. */
    public void complete(Quest quest) {
        completed.put(quest.b(), quest);
        if (listener != null) listener.a(quest);
    }

    /** ClaimMilestoneResult; b() = getStatus, c() = getQuest. */
    public static class b_2 {
        private final Status status;
        private final Quest quest;

        b_2(Status status, Quest quest) {
            this.status = status;
            this.quest = quest;
        }

        public Status b() { return status; }

        public Quest c() { return quest; }
    }
}
