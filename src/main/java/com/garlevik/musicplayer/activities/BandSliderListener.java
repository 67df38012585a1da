/*
 * Turns a user drag on one equalizer band slider into a band level, applies it through
 * AudioEffects, updates that band's label and moves the presets spinner to its first entry. The
 * band number is read from the slider's tag.
 */
package com.garlevik.musicplayer.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garlevik.musicplayer.audiofx.AudioEffects;

class BandSliderListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerActivity activity;
    final short[] bandLevelRange;
    final TextView levelText;

    BandSliderListener(EqualizerActivity activity, short[] bandLevelRange, TextView levelText) {
        this.activity = activity;
        this.bandLevelRange = bandLevelRange;
        this.levelText = levelText;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            final short bandNumber = (Short) seekBar.getTag();
            // Progress runs from 0, so the range minimum is added back: with range {-1500, 1500},
            // progress 1000 gives level -500.
            final short level = (short) (seekBar.getProgress() + bandLevelRange[0]);
            AudioEffects.setBandLevel(bandNumber, level);
            levelText.setText(((level > 0) ? "+" : "") + (level / 100) + "dB");

            // Custom EQ, disable selection in presets
            activity.presetsSpinner.setSelection(0);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
