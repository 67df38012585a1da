package com.garlevik.musicplayer.dialogs;

/**
 * Called on the main thread by PlaylistPickerTask only after a successful save.
 */
public interface OnPickerRefreshListener {
    void onRefresh();
}
