package com.garlevik.musicplayer.activities;

import android.widget.SeekBar;

import com.garlevik.musicplayer.PlayerService;

/**
 * Seeks playback from the progress bar and pauses UI updates during a drag.
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only update on user event
        if (fromUser && activity.service != null && (PlayerService.isPlaying() || PlayerService.isPaused())) {
            // Progress is passed straight to seekTo, so the bar's range must match seekTo's units.
            PlayerService.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Remove callbacks. we don't want the ui to update
        // while the track position is changing.
        activity.handler.removeCallbacks(activity.updateRunnable);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Resume the progress updates only while playing
        if (activity.service != null && PlayerService.isPlaying()) {
            // While paused, updates stay off until something else reposts updateRunnable.
            activity.handler.post(activity.updateRunnable);
        }
    }
}
