/*
 * Queries the media store's playlist table with a CursorLoader and copies each row into a
 * Playlist. The resulting list goes to the playlists tab's adapter, so the adapter holds plain
 * objects rather than the cursor.
 */
package com.garlevik.musicplayer.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.model.Playlist;

import java.util.ArrayList;
import java.util.List;

class PlaylistsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * Only the id and name columns are requested; onLoadFinished looks each one up by column name.
     */
    private static final String[] projection = {
            BaseColumns._ID,
            MediaStore.Audio.PlaylistsColumns.NAME
    };

    final PlaylistsFragment owner;

    PlaylistsLoaderCallbacks(final PlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        // With no selection, every playlist is listed, in the media store's default playlist
        // order.
        return new CursorLoader(owner.getActivity(), MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER);
    }

    /**
     * The cursor is not closed here, because the CursorLoader owns it.
     */
    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        final List playlists = new ArrayList();
        // A null or empty cursor skips the loop, so the adapter gets an empty list rather than
        // keeping the old one.
        if (cursor != null && cursor.moveToFirst()) {
            // The column indices are looked up once, outside the loop.
            final int idColumn = cursor.getColumnIndex(BaseColumns._ID);
            final int nameColumn = cursor.getColumnIndex(MediaStore.Audio.PlaylistsColumns.NAME);
            do {
                // Example: a row with id 7 and name Road becomes Playlist(7, "Road"); a null name
                // stays null.
                playlists.add(new Playlist(cursor.getLong(idColumn), cursor.getString(nameColumn)));
            } while (cursor.moveToNext());
        }
        owner.adapter.setPlaylists(playlists);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
