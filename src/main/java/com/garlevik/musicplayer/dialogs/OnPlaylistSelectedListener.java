package com.garlevik.musicplayer.dialogs;

import com.garlevik.musicplayer.model.Playlist;

/**
 * Receives the chosen playlist as a Playlist built from its id and name.
 */
public interface OnPlaylistSelectedListener {
    void onPlaylistSelected(Playlist playlist);
}
