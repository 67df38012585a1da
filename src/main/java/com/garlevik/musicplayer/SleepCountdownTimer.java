package com.garlevik.musicplayer;

import android.os.CountDownTimer;

// SKELETON: to be written (issue 8).
class SleepCountdownTimer extends CountDownTimer {
    final MainActivity activity;
    final boolean showMinutes;

    SleepCountdownTimer(final MainActivity activity, final long delay, final long interval, final boolean showMinutes) {
        super(delay, interval);
        this.activity = activity;
        this.showMinutes = showMinutes;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
