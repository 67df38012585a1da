/*
 * Supplies one album's songs to the album screen's adapter. The loader is built from the owner's
 * album id and sorts by track, and each finished list replaces the adapter's songs.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.loader.SongLoader;

import java.util.List;

class AlbumSongsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final AlbumFragment owner;

    AlbumSongsLoaderCallbacks(final AlbumFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        final SongLoader loader = new SongLoader(owner.getActivity());
        // The album id is bound as the argument for the single ?, not spliced into the selection
        // text.
        loader.setSelection(AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(owner.album.getId())});
        // Track order, as the album screen shows them.
        loader.setSortOrder(AudioColumns.TRACK);
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // Each delivery replaces the adapter's whole song list.
        owner.adapter.setSongs((List) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
