/*
 * Holds the songs chosen from a menu until the playlist picker reports a choice. It then writes
 * them to that playlist through the content resolver.
 */
package com.garlevik.musicplayer.utils;

import android.content.Context;

import com.garlevik.musicplayer.dialogs.OnPlaylistSelectedListener;
import com.garlevik.musicplayer.model.Playlist;

import java.util.List;

/**
 * The picker's choice: the songs go at the end of the chosen playlist.
 */
class AddToPlaylistListener implements OnPlaylistSelectedListener {
    final Context context;
    /**
     * The list is kept as it was given when the menu item was tapped.
     */
    final List songs;

    AddToPlaylistListener(final Context context, final List songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public void onPlaylistSelected(final Playlist playlist) {
        // Only the playlist's id is used; its name plays no part.
        PlaylistCreator.addToPlaylist(context.getContentResolver(), playlist.getId(), songs);
    }
}
