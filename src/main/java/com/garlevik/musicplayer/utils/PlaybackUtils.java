package com.garlevik.musicplayer.utils;

import com.garlevik.musicplayer.PlayerService;

// SKELETON: to be written (issue 8).
public class PlaybackUtils {
    public static void setTimerActive(boolean active) {
    }

    public static void refresh(PlayerService service) {
    }
}
