package com.garlevik.musicplayer;

import android.view.View;

// SKELETON: to be written (issue 4).
class ProgressRunnable implements Runnable {
    final MainActivity activity;

    ProgressRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
