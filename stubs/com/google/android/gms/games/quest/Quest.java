// Stand-in for Play games services: Quest.
package com.google.android.gms.games.quest;

/**
 * A concrete class here, whereas the Play games Quest is an interface.
 */
public class Quest {
    private final String id;
    private final Milestone milestone;

    public Quest(String id, Milestone milestone) {
        this.id = id;
        this.milestone = milestone;
    }

    public String getQuestId() { return id; }

    public Milestone getCurrentMilestone() { return milestone; }
}
