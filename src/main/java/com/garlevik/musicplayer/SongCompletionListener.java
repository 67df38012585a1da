package com.garlevik.musicplayer;

import android.media.MediaPlayer;

/**
 * Goes on with the next song of the queue when one ends.
 */
class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerService service;

    SongCompletionListener(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        service.skip(true);

        // After the last song nothing starts: the screens show the stop, and the idle service may
        // stop itself.
        if (!PlayerService.isPlaying()) {
            service.notifyChange("PLAYSTATE_CHANGED");
            service.scheduleStop();
        }
    }
}
