package com.garlevik.musicplayer.activities;

import com.garlevik.musicplayer.dialogs.OnSongTagsSavedListener;

/**
 * After a song's tags are saved from the search screen, goes back so MainActivity reloads its
 * lists ("resfresh" is the action its onPostResume compares).
 */
class TagsSavedListener implements OnSongTagsSavedListener {
    final SearchActivity activity;

    TagsSavedListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.finishWithResult("resfresh", null);
    }
}
