/*
 * Routes clicks on the mini player's controls by view id: the track info starts the player screen,
 * and the three buttons drive the bound service.
 */
package com.garlevik.musicplayer;

import android.content.Intent;
import android.view.View;

import com.garlevik.musicplayer.activities.PlayerActivity;

/**
 * The mini player's controls. The track info opens the player screen; the buttons do nothing
 * until the service is bound.
 */
class ControlClickListener implements View.OnClickListener {
    final MainActivity activity;

    ControlClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Read once per click; it is null until the connection hands the service over and again
        // after a disconnect, so each button checks it.
        final PlayerService service = activity.playerService;

        switch (v.getId()) {
            case R.id.track_info:
                activity.startActivity(new Intent(activity, PlayerActivity.class));
                break;

            case R.id.quick_play_pause_toggle:
                if (service != null) {
                    // Toggles on the static isPlaying, so a paused or stopped player goes through
                    // play, which resumes the song or starts the current queue item.
                    if (PlayerService.isPlaying()) service.pause();
                    else service.play();
                }
                break;

            case R.id.quick_prev:
                if (service != null) service.skipPrevious();
                break;

            case R.id.quick_next:
                if (service != null) service.skip(true);
                break;
        }
    }
}
