package com.garlevik.musicplayer;

/**
 * Maps media session transport controls onto the player service.
 */
class MediaSessionCallback extends android.support.v4.media.session.n {
    final PlayerService service;

    MediaSessionCallback(final PlayerService playerService) {
        service = playerService;
    }

    // play
    @Override
    public void a() {
        service.play();
    }

    // pause
    @Override
    public void b() {
        service.pause();
    }

    // seek to the given position
    @Override
    public void b(final long pos) {
        PlayerService.seekTo((int) pos);
    }

    // skip to next
    @Override
    public void c() {
        service.skip(true);
    }

    // skip to previous
    @Override
    public void d() {
        service.skipPrevious();
    }

    // stop
    @Override
    public void g() {
        // Stop is handled the same as pause.
        service.pause();
    }
}
