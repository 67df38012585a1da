/*
 * Positive-button handler for CreatePlaylistDialog: reads the typed name, creates the playlist
 * through PlaylistCreator with the activity's content resolver, then notifies the dialog's
 * listener if one is set.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.utils.PlaylistCreator;

class CreatePlaylistSaveListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialog dialog;
    final View view;
    CreatePlaylistSaveListener (CreatePlaylistDialog dialog, View v) {
        this.dialog = dialog;
        this.view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view is the layout inflated in onCreateDialog and passed in here, so the field is
        // looked up in it rather than in the dialog.
        EditText editText = (EditText) view.findViewById(R.id.playlist_name);
        final Activity activity = this.dialog.getActivity();
        PlaylistCreator.createPlaylist(activity.getContentResolver(), editText.getText().toString());
        // setListener is optional, hence the null check.
        if (this.dialog.listener != null) {
        	this.dialog.listener.onPlaylistCreated();
        }
    }
}
