/*
 * Applies the preset chosen in the spinner and refreshes the band sliders and labels to match.
 */
package com.garlevik.musicplayer.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garlevik.musicplayer.audiofx.AudioEffects;

class PresetSelectListener implements AdapterView.OnItemSelectedListener {
    final EqualizerActivity activity;

    PresetSelectListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView parent, final View view, final int pos, final long id) {
        // Position 0 applies nothing, so the bands keep their current custom levels; position 3
        // selects preset 2.
        if (pos >= 1) { // Select preset, offset for the 'Custom' option at position 0:
            AudioEffects.usePreset((short) (pos-1));
        }

        activity.updateBandLabels();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
