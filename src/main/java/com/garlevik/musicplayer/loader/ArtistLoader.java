/*
 * Loads all artists from the media store in the background and converts each row into an Artist
 * carrying its album and track counts. queryArtists passes the base loader's stored selection and
 * text filter through queryWithSort, and loadArtists walks the cursor. It returns an empty list
 * when there is no cursor or no rows.
 */
package com.garlevik.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.ArtistColumns;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistLoader extends BaseMediaLoader {
    private static final String[] projection = new String[]{
            BaseColumns._ID,
            ArtistColumns.ARTIST,
            ArtistColumns.NUMBER_OF_ALBUMS,
            ArtistColumns.NUMBER_OF_TRACKS
    };

    public ArtistLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return loadArtists();
    }

    public List loadArtists() {
        final List artists = new ArrayList();
        final Cursor cursor = queryArtists();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int artistIndex = cursor.getColumnIndex(ArtistColumns.ARTIST);
                final int albumsCountIndex = cursor.getColumnIndex(ArtistColumns.NUMBER_OF_ALBUMS);
                final int tracksCountIndex = cursor.getColumnIndex(ArtistColumns.NUMBER_OF_TRACKS);
                do {
                    long id = cursor.getLong(idIndex);
                    String name = cursor.getString(artistIndex);
                    // A null or "<unknown>" artist name is mapped to id -1 and a localized label,
                    // so every such row looks the same to callers.
                    if (name == null || name.equals("<unknown>")) {
                        id = -1;
                        name = getContext().getString(R.string.unknown_artist);
                    }
                    final int albumCount = cursor.getInt(albumsCountIndex);
                    final int songCount = cursor.getInt(tracksCountIndex);

                    final Artist artist = new Artist(id, name, albumCount, songCount);
                    artists.add(artist);
                } while (cursor.moveToNext());
            }
        }
        // Closing after conversion releases the rows; when no cursor was returned there is nothing
        // to close and the list stays empty.
        if (cursor != null) {
            cursor.close();
        }
        return artists;
    }

    private Cursor queryArtists() {
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        String filter = getFilter();
        // The filter text is matched against the artist name; passing ARTIST does not set the
        // ordering.
        return queryWithSort(uri, projection, selection, selectionArgs, ArtistColumns.ARTIST, filter);
    }
}
