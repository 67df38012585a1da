/*
 * Saves song tags off the main thread. doInBackground calls saveTags on the SongTagEditorDialog
 * held by the save listener. onPostExecute, on the main thread, calls that dialog's
 * refreshListener on success or shows a failure toast.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garlevik.musicplayer.R;

class SongTagSaveTask extends AsyncTask {
    final Activity activity;
    final SongTagEditorSaveListener saveListener;

    SongTagSaveTask(SongTagEditorSaveListener listener, Activity activity) {
        saveListener = listener;
        this.activity = activity;
    }
    @SuppressWarnings({
        "unchecked", "deprecation"
    })
    protected Boolean saveTags(Object... params) {
        // The activity captured at click time is the context for the save, because the dialog was
        // already dismissed when the task started.
        return saveListener.dialog.saveTags(activity);
    }

    @SuppressWarnings("deprecation")
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // refreshListener is optional; a successful save with none set ends without any
            // callback.
            if (saveListener.dialog.refreshListener != null) {
                saveListener.dialog.refreshListener.onRefresh();
            }
        } else {
            Toast.makeText(saveListener.dialog.context, R.string.tags_edition_failed, Toast.LENGTH_SHORT).show();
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
