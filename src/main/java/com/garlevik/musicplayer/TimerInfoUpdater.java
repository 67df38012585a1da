package com.garlevik.musicplayer;

import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the sleep timer's time left down in the time-left dialog, as minutes and seconds, and
 * closes the dialog when the time is up.
 */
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
        final long seconds = millisUntilFinished / 1000;
        timeLeft.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
