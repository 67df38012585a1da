package com.garlevik.musicplayer.utils;

import com.garlevik.musicplayer.PlayerService;

/**
 * Holds whether a sleep timer runs, for the service to show with its playback state.
 */
public class PlaybackUtils {
    private static boolean timerActive;

    public static void setTimerActive(final boolean active) {
        timerActive = active;
    }

    public static boolean isTimerActive() {
        return timerActive;
    }

    /**
     * The activity passes its service, which is null while it is not bound: then there is no
     * state to refresh.
     */
    public static void refresh(final PlayerService service) {
        if (service != null)
            service.updatePlaybackState();
    }
}
