package com.garlevik.musicplayer.utils;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.dialogs.OnSongTagsSavedListener;
import com.garlevik.musicplayer.dialogs.OnTagsSavedListener;

/**
 * After tags are saved the lists reload, so they show the new tags.
 */
class RefreshListsListener implements OnSongTagsSavedListener, OnTagsSavedListener {
    final MainActivity activity;

    RefreshListsListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshFragments();
    }

    @Override
    public void onTagsSaved() {
        activity.refreshFragments();
    }
}
