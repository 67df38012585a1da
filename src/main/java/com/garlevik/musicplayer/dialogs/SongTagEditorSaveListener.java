package com.garlevik.musicplayer.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Handles OK for SongTagEditorDialog by closing it and saving in the background.
 */
@SuppressWarnings("unchecked")
class SongTagEditorSaveListener implements DialogInterface.OnClickListener {
    final SongTagEditorDialog dialog;
    SongTagEditorSaveListener(SongTagEditorDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Click handler method, to handle the positive (OK) dialog button
     * click
     *
     * @param dialog dialog object
     * @param which clicked button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is read before dismiss, since getActivity() returns null once the fragment
        // is detached.
        FragmentActivity activity = this.dialog.getActivity();
        this.dialog.dismiss();
        // The task keeps this listener to reach the dialog's saveTags, refreshListener and context
        // after dismissal.
        new SongTagSaveTask(this, activity).execute();
    }


}
