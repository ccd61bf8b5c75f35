// Stand-in for Play games services: QuestUpdateListener.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
