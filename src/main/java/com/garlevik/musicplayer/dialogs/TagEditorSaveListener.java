/*
 * Positive-button handler for TagEditorDialog: it reads the activity, dismisses the dialog, then
 * starts TagSaveTask with that activity, and keeps the context it was given for the failure toast.
 */
package com.garlevik.musicplayer.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

@SuppressWarnings("unchecked")
class TagEditorSaveListener implements DialogInterface.OnClickListener {
    final TagEditorDialog tagDialog;

    final Context context;
    TagEditorSaveListener(TagEditorDialog dialog, Context context) {
        super();
        this.tagDialog = dialog;
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before dismiss, while the fragment is still attached, so the task gets the
        // activity.
        FragmentActivity activity = tagDialog.getActivity();
        tagDialog.dismiss();
        new TagSaveTask(this, activity).execute();
    }

}
