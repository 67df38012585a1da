/*
 * Loads the albums of one artist for the artist screen's grid. They are matched by the artist's
 * name, not its id, and the result replaces the adapter's albums.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.AlbumLoader;

import java.util.List;

class ArtistAlbumsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ArtistFragment owner;

    ArtistAlbumsLoaderCallbacks(final ArtistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        // owner.artist is set in ArtistFragment.onCreate, before onActivityCreated starts this
        // loader. Artist turns a null name into "<unknown>", so the name passed here is never
        // null.
        return new AlbumLoader(owner.getActivity(), owner.artist.getName());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        owner.adapter.setAlbums((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
