package com.garlevik.musicplayer.utils;

import com.garlevik.musicplayer.MainActivity;

// SKELETON: to be written (issue 8).
public class SleepTimerTask implements Runnable {
    final MainActivity activity;

    public SleepTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
