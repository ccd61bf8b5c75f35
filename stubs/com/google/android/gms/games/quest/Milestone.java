// Stand-in for Play games services: Milestone.
package com.google.android.gms.games.quest;

/**
 * The real Milestone is an interface.
 */
public class Milestone {
    private final String id;
    private final byte[] reward;

    public Milestone(String id, byte[] reward) {
        this.id = id;
        this.reward = reward;
    }

    public String getMilestoneId() { return id; }

    public byte[] getCompletionRewardData() { return reward; }
}
