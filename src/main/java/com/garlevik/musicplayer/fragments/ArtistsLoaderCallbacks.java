/*
 * Loads every artist with an ArtistLoader for the artists tab and passes each finished list into
 * that tab's adapter. A refresh restarts the loader and runs the same path again.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.ArtistLoader;

import java.util.List;

class ArtistsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ArtistsFragment owner;

    ArtistsLoaderCallbacks(final ArtistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        return new ArtistLoader(owner.getActivity());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // The whole artist list is replaced on each delivery.
        owner.adapter.setArtists((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
