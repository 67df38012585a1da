package com.garlevik.musicplayer;

import android.os.CountDownTimer;

/**
 * The sleep timer's countdown on the main thread. It ticks once a second, or once a minute for
 * long timers (showMinutes), and over its last ten ticks lowers the player's volume, so that
 * playback fades out before the scheduler's SleepTimerTask stops it.
 */
class SleepCountdownTimer extends CountDownTimer {
    final MainActivity activity;
    final boolean showMinutes;

    SleepCountdownTimer(final MainActivity activity, final long delay, final long interval, final boolean showMinutes) {
        super(delay, interval);
        this.activity = activity;
        this.showMinutes = showMinutes;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        final long unit = showMinutes ? 60 * 1000 : 1000;

        // Nine ticks left give 0.9, one gives 0.1. Earlier ticks leave the volume alone, so that
        // ducking for another app's sound is not undone.
        if (millisUntilFinished < 10 * unit)
            PlayerService.setVolume(millisUntilFinished / (10F * unit));
    }

    @Override
    public void onFinish() {
        // Nothing to do: SleepTimerTask stops playback and sets the volume back to full.
    }
}
