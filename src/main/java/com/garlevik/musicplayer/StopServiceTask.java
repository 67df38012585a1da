package com.garlevik.musicplayer;

import android.content.Intent;

/**
 * Stops the service once the activity is gone or paused, unless a song started meanwhile.
 */
class StopServiceTask implements Runnable {
    final MainActivity activity;

    StopServiceTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PlayerService.isPlaying())
            activity.stopService(new Intent(activity, PlayerService.class));
    }
}
