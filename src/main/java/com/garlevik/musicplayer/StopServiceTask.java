package com.garlevik.musicplayer;

import android.view.View;

// SKELETON: to be written (issue 4).
class StopServiceTask implements Runnable {
    final MainActivity activity;

    StopServiceTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
