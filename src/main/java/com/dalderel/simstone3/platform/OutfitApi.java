/*
 * Contract with four kinds of calls: state queries, lifecycle controls, edits to an item list, and
 * outfit application. Outfits can be applied at once or scheduled after a delay in milliseconds.
 * Score and ratio are read back as doubles. No implementation is shown, so ordering rules between
 * start, stop, pause and resume are left to implementers.
 */
package com.dalderel.simstone3.platform;

public interface OutfitApi {

    public boolean isLoaded();

    public boolean isRunning();

    public boolean isActive();

    public void refresh();

    public void setVisible(boolean visible);

    public void pause();

    public void resume();

    public void reset();

    public void start();

    public void stop();

    public void clear();

    public void setEnabled(boolean enabled);

    public boolean isDirty();

    public void addItem(String tradeItem);

    public void addItemAt(String tradeItem, int index);

    public void removeItem(String itemId);

    public void setOutfit(String outfitId, String outfitName);

    public void scheduleApply(String instanceItemId, String outfitId, String outfitName, long waitTimeMillis);

    public void applyOutfit(String instanceItemId, String outfitId, String outfitName);

    public void scheduleOutfit(String instanceItemId, String outfitName, long waitTimeMillis);

    public double getScore();

    public double getRatio();
}
