package com.garlevik.musicplayer.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.ArtistLoader;

import java.util.Collections;
import java.util.List;

/**
 * Loader 0 of the search: the artists whose name contains the typed text.
 */
class ArtistResultsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SearchActivity activity;

    ArtistResultsLoaderCallbacks(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        final ArtistLoader loader = new ArtistLoader(activity);
        SearchActivity.applyFilter(args, loader);
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // The flag is set first: setting the results tells the observer, which reads the flags.
        activity.artistsLoaded = true;
        activity.adapter.setArtists((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        activity.adapter.setArtists(Collections.emptyList());
    }
}
