package com.garlevik.musicplayer;

import android.content.DialogInterface;

// SKELETON: to be written (issue 8).
class ContinueTimerListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ContinueTimerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
