/*
 * Maps audio focus changes onto the player service. A transient loss pauses playback and sets the
 * service's pausedByFocus flag. A permanent loss gives up focus, pauses and clears that flag. A
 * duckable loss drops volume to a tenth. Regaining focus restores full volume and resumes only
 * when the flag shows that focus loss caused the pause. Any other focus code is ignored.
 */
package com.garlevik.musicplayer;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayerService service;

    AudioFocusListener(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!PlayerService.isPlaying() && service.pausedByFocus) {
                    service.resume();
                    // The flag is cleared after resuming, so a later gain does not resume again.
                    service.pausedByFocus = false;
                }

                PlayerService.mediaPlayer.setVolume(1.0f, 1.0f);
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                service.audioManager.abandonAudioFocus(service.focusListener);
                service.pause();
                service.pausedByFocus = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (PlayerService.isPlaying()) {
                    service.pause();
                    service.pausedByFocus = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (PlayerService.isPlaying()) {
                    PlayerService.mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
}
