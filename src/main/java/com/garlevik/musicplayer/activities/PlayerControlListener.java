/*
 * Turns clicks on the player screen's three transport buttons into calls on the activity's
 * PlayerService. The action is chosen by the clicked view's id.
 */
package com.garlevik.musicplayer.activities;

import android.view.View;

import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;

/**
 * The player screen's previous, play/pause and next buttons; they wait for the service.
 */
class PlayerControlListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerControlListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final PlayerService service = activity.service;
        // The service is read once into a local. While it is null, a click does nothing.
        if (service == null) return;

        switch (v.getId()) {
            case R.id.player_prev:
                service.skipPrevious();
                break;

            case R.id.player_play_pause:
                // The play state is asked of the class, not of this instance, and is then toggled.
                if (PlayerService.isPlaying()) service.pause();
                else service.play();
                break;

            case R.id.player_next:
                service.skip(true);
                break;
        }
    }
}
