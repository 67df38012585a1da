package com.garlevik.musicplayer;

import android.content.DialogInterface;

import com.garlevik.musicplayer.utils.SeekArc;

/**
 * Start of the sleep timer dialog: the minutes on the arc become the timer.
 */
class SetTimerListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final SeekArc seekArc;

    SetTimerListener(final MainActivity activity, final SeekArc seekArc) {
        this.activity = activity;
        this.seekArc = seekArc;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startSleepTimer(seekArc.getProgress());
    }
}
