/*
 * Updates player progress and reposts activity.updateRunnable after 1000 ms, repeating once a
 * second until its callbacks are removed.
 */
package com.garlevik.musicplayer.activities;

class PlayerUpdater implements Runnable {
    final PlayerActivity activity;

    PlayerUpdater(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
        activity.handler.postDelayed(activity.updateRunnable, 1000);
    }
}
