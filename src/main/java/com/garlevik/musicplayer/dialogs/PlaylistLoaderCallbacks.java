/*
 * Loads playlists for the picker from the MediaStore external playlists table through a
 * CursorLoader, turns each row into a Playlist, sorts them by name and gives the list to the
 * picker's adapter. The picker starts loader 0 in onActivityCreated and restarts it after a
 * playlist is created, so each finished load replaces the adapter's contents.
 */
package com.garlevik.musicplayer.dialogs;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.garlevik.musicplayer.model.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PlaylistLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final PlaylistPickerDialog owner;

    PlaylistLoaderCallbacks(PlaylistPickerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // No selection, arguments or sort order, so every playlist row comes back in the
        // provider's order; sorting happens in buildPlaylists.
        return new CursorLoader(owner.getActivity(),
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, PlaylistPickerDialog.PROJECTION,
                null, null, null);
    }

    public void buildPlaylists(Loader loader, Cursor cursor) {
        List<Playlist> playlists = new ArrayList<Playlist>();

        // A null or empty cursor skips the loop, and the empty list still reaches the adapter, so
        // the list is cleared.
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Audio.PlaylistsColumns.NAME);

            do {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                Playlist playlist = new Playlist(id, name);
                playlists.add(playlist);
            } while (cursor.moveToNext());

            // Sorted only when rows were read; an empty list needs no sort.
            Collections.sort(playlists, new PlaylistNameComparator(this));

        }
        owner.adapter.setPlaylists(playlists);
    }

    /**
     * Nothing holds the cursor, since the adapter keeps Playlist copies, so a reset needs no
     * cleanup.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        // Do nothing and ignore
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type delivers an Object, which is the Cursor the CursorLoader
        // returned.
        buildPlaylists(loader, (Cursor) data);
    }

}
