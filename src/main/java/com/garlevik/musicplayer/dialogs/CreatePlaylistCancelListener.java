/*
 * Negative-button handler for the create-playlist dialog; its click does nothing, so the button
 * only closes the dialog.
 */
package com.garlevik.musicplayer.dialogs;

import android.content.DialogInterface;

class CreatePlaylistCancelListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialog dialog;
    CreatePlaylistCancelListener(CreatePlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
