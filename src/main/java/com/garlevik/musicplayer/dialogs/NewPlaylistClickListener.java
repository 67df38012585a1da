/*
 * Opens CreatePlaylistDialog when the picker's new-playlist button is tapped, as a child of the
 * picker, with a callback that reloads the picker's list after a create.
 */
package com.garlevik.musicplayer.dialogs;

import android.view.View;

import com.garlevik.musicplayer.R;

class NewPlaylistClickListener implements View.OnClickListener {

    final PlaylistPickerDialog owner;

    NewPlaylistClickListener(PlaylistPickerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the new_playlist id is acted on; any other view id falls through and does nothing.
        switch (v.getId()) {
        case R.id.new_playlist:
            CreatePlaylistDialog createPlaylistDialog = CreatePlaylistDialog.newInstance();
            createPlaylistDialog.setListener(new PlaylistCreatedCallback(this));
            createPlaylistDialog.show(owner.getChildFragmentManager(), "create_playlist");
            break;
        }
    }
}
