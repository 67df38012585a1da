/*
 * Forwards every change of the equalizer on/off switch to AudioEffects.setEnabled; it is attached
 * after the switch's checked state is set, so setup does not trigger it.
 */
package com.garlevik.musicplayer.activities;

import android.widget.CompoundButton;

import com.garlevik.musicplayer.audiofx.AudioEffects;

class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EqualizerActivity activity;

    EqualizerSwitchListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        AudioEffects.setEnabled(isChecked);
    }
}
