package com.garlevik.musicplayer;

import android.content.DialogInterface;

/**
 * Cancel of the sleep timer dialog: no timer is set. The dialog closes itself after the click.
 */
class CancelTimerListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelTimerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
