/*
 * Passes user changes of the bass boost slider straight to AudioEffects as a strength;
 * programmatic changes, such as the initial setProgress in EqualizerActivity, fail the fromUser
 * check and are ignored.
 */
package com.garlevik.musicplayer.activities;

import android.widget.SeekBar;

import com.garlevik.musicplayer.audiofx.AudioEffects;

class BassBoostListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerActivity activity;

    BassBoostListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        if (fromUser) {
            // The activity sets the maximum to 1000, so the progress fits a short.
            AudioEffects.setBassBoostStrength((short) seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
