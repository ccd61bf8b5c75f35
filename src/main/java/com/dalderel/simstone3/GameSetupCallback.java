/*
 * Completion hook that starts the launcher's Google services once game setup finishes; setLauncher
 * must be called before onComplete.
 */
package com.dalderel.simstone3;

import com.dalderel.simstone3.platform.Completion;

public class GameSetupCallback implements Completion {

    private AndroidLauncher launcher;

    @Override
    public void onComplete() {
        launcher.initGameServices();
    }

    public void setLauncher(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

}
