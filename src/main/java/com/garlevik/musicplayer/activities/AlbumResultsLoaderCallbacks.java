package com.garlevik.musicplayer.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.AlbumLoader;

import java.util.Collections;
import java.util.List;

/**
 * Loader 1 of the search: the albums whose name contains the typed text.
 */
class AlbumResultsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SearchActivity activity;

    AlbumResultsLoaderCallbacks(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        final AlbumLoader loader = new AlbumLoader(activity);
        SearchActivity.applyFilter(args, loader);
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // The flag is set first: setting the results tells the observer, which reads the flags.
        activity.albumsLoaded = true;
        activity.adapter.setAlbums((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        activity.adapter.setAlbums(Collections.emptyList());
    }
}
