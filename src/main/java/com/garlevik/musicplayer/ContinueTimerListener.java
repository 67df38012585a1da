package com.garlevik.musicplayer;

import android.content.DialogInterface;

/**
 * Continue of the time-left dialog: the timer keeps running. The dialog closes itself after the
 * click.
 */
class ContinueTimerListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ContinueTimerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
