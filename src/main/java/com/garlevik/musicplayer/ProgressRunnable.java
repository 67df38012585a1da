package com.garlevik.musicplayer;

/**
 * Moves the mini player's progress bar once a second while a song plays.
 */
class ProgressRunnable implements Runnable {
    final MainActivity activity;

    ProgressRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();

        // Stops reposting on pause; updateUi posts it again when playback restarts.
        if (PlayerService.isPlaying())
            activity.uiHandler.postDelayed(this, 1000);
    }
}
