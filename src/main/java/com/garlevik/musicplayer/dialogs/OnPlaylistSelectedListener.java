package com.garlevik.musicplayer.dialogs;

import com.garlevik.musicplayer.model.Artist2;

/**
 * Receives the chosen playlist as an Artist2 built from its id and name.
 */
public interface OnPlaylistSelectedListener {
    void onPlaylistSelected(Artist2 playlist);
}
