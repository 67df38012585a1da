package com.garlevik.musicplayer;

import android.media.MediaPlayer;

/**
 * Reports a finished seek; seekTo is static and has no context to broadcast with.
 */
class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final PlayerService service;

    SeekCompleteListener(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        service.notifyChange("POSITION_CHANGED");
    }
}
