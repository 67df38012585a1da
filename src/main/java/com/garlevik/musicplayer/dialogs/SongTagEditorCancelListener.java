package com.garlevik.musicplayer.dialogs;

import android.content.DialogInterface;

/**
 * Handles CANCEL for SongTagEditorDialog by dismissing that fragment.
 */
class SongTagEditorCancelListener implements DialogInterface.OnClickListener {
    final SongTagEditorDialog dialog;
    SongTagEditorCancelListener(SongTagEditorDialog dialog) {
        super();
        this.dialog = dialog;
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
        // this.dialog is the SongTagEditorDialog, not the onClick parameter.
        this.dialog.dismiss();
    }
}
