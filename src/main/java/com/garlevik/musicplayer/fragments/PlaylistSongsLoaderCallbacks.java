/*
 * Loads one playlist's songs by its id through PlaylistLoader and puts them into the playlist
 * screen's song adapter.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.PlaylistLoader;

import java.util.List;

class PlaylistSongsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PlaylistFragment owner;

    PlaylistSongsLoaderCallbacks(final PlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        // owner.playlist is set in onCreate, before onActivityCreated starts this loader.
        return new PlaylistLoader(owner.getActivity(), owner.playlist.getId());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // SongClickListener plays this list, so its order is the play order.
        owner.adapter.setSongs((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
