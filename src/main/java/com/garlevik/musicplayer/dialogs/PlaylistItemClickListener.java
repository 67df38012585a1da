/*
 * Turns a tap on a picker row into a selection: it gets the Playlist at that position, passes it
 * to the selection listener if one is set, then closes the picker.
 */
package com.garlevik.musicplayer.dialogs;

import android.view.View;

import com.garlevik.musicplayer.adapters.OnItemClickListener;
import com.garlevik.musicplayer.model.Playlist;

class PlaylistItemClickListener implements OnItemClickListener {

    final PlaylistPickerDialog owner;
    PlaylistItemClickListener(PlaylistPickerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(int position, View v) {
        Playlist playlist = owner.adapter.getPlaylist(position);
        if (owner.selectionListener != null) {
            owner.selectionListener.onPlaylistSelected(playlist);
        }
        // Dismissal happens even when no selection listener is set.
        owner.dismiss();
    }
}
