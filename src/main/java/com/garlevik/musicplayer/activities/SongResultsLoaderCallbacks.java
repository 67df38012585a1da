package com.garlevik.musicplayer.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.SongLoader;

import java.util.Collections;
import java.util.List;

/**
 * Loader 2 of the search: the songs whose title contains the typed text.
 */
class SongResultsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SearchActivity activity;

    SongResultsLoaderCallbacks(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        final SongLoader loader = new SongLoader(activity);
        SearchActivity.applyFilter(args, loader);
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // The flag is set first: setting the results tells the observer, which reads the flags.
        activity.songsLoaded = true;
        activity.adapter.setSongs((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        activity.adapter.setSongs(Collections.emptyList());
    }
}
