/*
 * Loads the whole library's songs with an unfiltered SongLoader for the songs tab. Each result
 * replaces the tab adapter's list.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.SongLoader;

import java.util.List;

class SongsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SongsFragment owner;

    SongsLoaderCallbacks(final SongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        // Unlike the album query, no selection or sort order is set, so SongLoader's defaults
        // apply.
        return new SongLoader(owner.getActivity());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // Runs again each time refresh restarts loader 0.
        owner.adapter.setSongs((List) data);
    }

    /**
     * The adapter holds Song copies, not a cursor, so nothing needs releasing.
     */
    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
