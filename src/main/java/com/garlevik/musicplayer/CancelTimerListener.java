package com.garlevik.musicplayer;

import android.content.DialogInterface;

// SKELETON: to be written (issue 8).
class CancelTimerListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelTimerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
