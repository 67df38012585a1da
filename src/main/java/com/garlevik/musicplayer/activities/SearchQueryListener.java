package com.garlevik.musicplayer.activities;

import android.support.v7.widget.SearchView;

/**
 * Searches as the user types: each change of the text restarts the three loaders with it.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // The results of this text are already loading; false lets the search view hide the
        // keyboard.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        activity.startLoaders(newText);
        return true;
    }
}
