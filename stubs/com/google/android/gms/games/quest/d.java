// Stand-in for Play games services: QuestUpdateListener; a(Quest) = onQuestCompleted.
package com.google.android.gms.games.quest;

public interface d {
    void a(Quest quest);
}
