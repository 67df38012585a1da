/*
 * Callback run by TagSaveTask after album tags were saved successfully.
 */
package com.garlevik.musicplayer.dialogs;

public interface OnTagsSavedListener {
    void onTagsSaved();
}
