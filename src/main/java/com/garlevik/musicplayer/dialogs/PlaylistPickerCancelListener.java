package com.garlevik.musicplayer.dialogs;

import android.content.DialogInterface;

/**
 * Handles CANCEL for PlaylistTagDialog by dismissing that fragment.
 */
class PlaylistPickerCancelListener implements DialogInterface.OnClickListener {
    final PlaylistTagDialog dialog;
    PlaylistPickerCancelListener(PlaylistTagDialog listener) {
        super();
        dialog = listener;
    }

    /**
     * Click handler method, to handle the negative (CANCEL)
     * dialog button click
     *
     * @param dialog dialog object
     * @param which clicked button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the PlaylistTagDialog, not the onClick parameter.
        this.dialog.dismiss();
    }
}
