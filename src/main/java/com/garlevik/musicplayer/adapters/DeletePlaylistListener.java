/*
 * Confirm-button handler for the delete dialog: it deletes the playlist by id through the content
 * resolver of the adapter's context. This listener does not update the adapter's list itself.
 */
package com.garlevik.musicplayer.adapters;

import android.content.DialogInterface;

import com.garlevik.musicplayer.utils.PlaylistCreator;

class DeletePlaylistListener implements DialogInterface.OnClickListener {
    final PlaylistAdapter adapter;
    final long playlistId;

    DeletePlaylistListener(final PlaylistAdapter adapter, final long playlistId) {
        this.adapter = adapter;
        this.playlistId = playlistId;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        PlaylistCreator.deletePlaylist(adapter.context.getContentResolver(), playlistId);
    }
}
