/*
 * Saves album tags off the main thread. doInBackground calls TagEditorDialog.saveTags with the
 * captured activity. onPostExecute, on the main thread, calls the dialog's listener on success or
 * shows a failure toast.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garlevik.musicplayer.R;

class TagSaveTask extends AsyncTask {
    final Activity activity;
    final TagEditorSaveListener saveListener;

    TagSaveTask(TagEditorSaveListener listener, Activity activity) {
        saveListener = listener;
        this.activity = activity;
    }
    @SuppressWarnings({
        "unchecked", "deprecation"
    })
    protected Boolean saveTags(Object... params) {
        // The activity captured at click time is the context for the save, because the dialog is
        // already dismissed.
        return saveListener.tagDialog.saveTags(activity);
    }

    @SuppressWarnings("deprecation")
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (saveListener.tagDialog.listener != null) {
                saveListener.tagDialog.listener.onTagsSaved();
            }
        } else {
            // The toast uses the context stored in the save listener rather than the dismissed
            // dialog.
            Toast.makeText(saveListener.context, R.string.tags_edition_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveTags(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The raw AsyncTask type gives an Object; it is the Boolean that saveTags returned.
        handleResult((Boolean) result);
    }
}
