/*
 * Carries playlist creation back to the picker: it reaches the picker through the click listener
 * and restarts its loader.
 */
package com.garlevik.musicplayer.dialogs;

class PlaylistCreatedCallback implements OnPlaylistCreatedListener {
    final NewPlaylistClickListener owner;
    PlaylistCreatedCallback(NewPlaylistClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPlaylistCreated() {
        this.owner.owner.reloadPlaylists();
    }
}
