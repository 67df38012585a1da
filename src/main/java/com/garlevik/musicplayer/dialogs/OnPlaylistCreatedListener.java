/*
 * Callback run after a playlist is created from the create-playlist dialog.
 */
package com.garlevik.musicplayer.dialogs;

public interface OnPlaylistCreatedListener {
    void onPlaylistCreated();
}
