package com.garlevik.musicplayer;

import android.widget.TextView;

import com.garlevik.musicplayer.utils.SeekArc;

/**
 * Shows the minutes picked on the arc in the text at its centre.
 */
class SeekArcListener implements SeekArc.OnSeekArcChangeListener {
    final MainActivity activity;
    final TextView progressText;

    SeekArcListener(final MainActivity activity, final TextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public void onProgressChanged(final SeekArc seekArc, final int progress) {
        progressText.setText(String.valueOf(progress));
    }
}
