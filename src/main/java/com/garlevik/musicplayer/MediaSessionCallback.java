/*
 * Forwards media session transport commands to the player service: play, pause, skip to next or
 * previous, and seek. Stop maps to the same pause call, so the service is not stopped.
 */
package com.garlevik.musicplayer;

class MediaSessionCallback extends android.support.v4.media.session.MediaSessionCompat.Callback {
    final PlayerService service;

    MediaSessionCallback(final PlayerService playerService) {
        service = playerService;
    }

    // play
    @Override
    public void onPlay() {
        service.play();
    }

    // pause
    @Override
    public void onPause() {
        service.pause();
    }

    // seek to the given position
    @Override
    public void onSeekTo(final long pos) {
        // The position is cast from long to int before the static seek call.
        PlayerService.seekTo((int) pos);
    }

    // skip to next
    @Override
    public void onSkipToNext() {
        service.skip(true);
    }

    // skip to previous
    @Override
    public void onSkipToPrevious() {
        service.skipPrevious();
    }

    // stop
    @Override
    public void onStop() {
        service.pause();
    }
}
