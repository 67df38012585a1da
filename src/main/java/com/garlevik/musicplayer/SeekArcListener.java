package com.garlevik.musicplayer;

import android.widget.TextView;

import com.garlevik.musicplayer.utils.SeekArc;

// SKELETON: to be written (issue 8).
class SeekArcListener implements SeekArc.OnSeekArcChangeListener {
    final MainActivity activity;
    final TextView progressText;

    SeekArcListener(final MainActivity activity, final TextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }
}
