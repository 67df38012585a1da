package com.garlevik.musicplayer.dialogs;

import android.content.DialogInterface;

/**
 * Handles the CANCEL button by dismissing the fragment itself rather than the DialogInterface
 * passed in.
 */
class TagEditorCancelListener implements DialogInterface.OnClickListener {
    final TagEditorDialog dialog;
    TagEditorCancelListener(TagEditorDialog dialog) {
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
        // this.dialog is the fragment, not the onClick parameter of the same name.
        this.dialog.dismiss();
    }
}
