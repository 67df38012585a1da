package com.garlevik.musicplayer.dialogs;

/**
 * Called on the main thread by SongTagSaveTask only after a successful save.
 */
public interface OnSongTagsSavedListener {
    void onRefresh();
}
