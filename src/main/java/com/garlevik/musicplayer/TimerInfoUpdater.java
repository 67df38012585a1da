package com.garlevik.musicplayer;

import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

// SKELETON: to be written (issue 8).
class TimerInfoUpdater extends CountDownTimer {
    final MainActivity activity;
    final TextView timeLeft;
    final AlertDialog dialog;

    TimerInfoUpdater(final MainActivity activity, final long millis, final long interval, final TextView timeLeft, final AlertDialog dialog) {
        super(millis, interval);
        this.activity = activity;
        this.timeLeft = timeLeft;
        this.dialog = dialog;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
