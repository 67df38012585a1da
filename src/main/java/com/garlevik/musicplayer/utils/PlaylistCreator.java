package com.garlevik.musicplayer.utils;

import android.content.ContentResolver;

// SKELETON: to be written (issue 9).
public class PlaylistCreator {
    public static void createPlaylist(ContentResolver resolver, String name) {
    }

    public static void deletePlaylist(ContentResolver resolver, long playlistId) {
    }
}
