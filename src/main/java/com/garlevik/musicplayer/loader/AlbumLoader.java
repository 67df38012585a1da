/*
 * Loads the device's albums from the media store in the background and turns each row into an
 * Album, optionally limited to one artist. queryAlbums combines the base loader's stored selection
 * with the artist condition, and loadAlbums walks the resulting cursor. A missing cursor or an
 * empty result gives an empty list.
 */
package com.garlevik.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.AudioColumns;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader extends BaseMediaLoader {
    /**
     * When non-null, keeps only albums whose artist column equals this exact string; it stays null
     * with the one-argument constructor.
     */
    private String artist = null;
    /**
     * Every column index looked up in loadAlbums names a column in this list.
     */
    private static final String[] projection = new String[]{
            BaseColumns._ID,
            AlbumColumns.ALBUM,
            AlbumColumns.ARTIST,
            AlbumColumns.FIRST_YEAR,
            AlbumColumns.NUMBER_OF_SONGS
    };

    public AlbumLoader(Context context) {
        super(context);
    }

    //Albums of particular artist
    public AlbumLoader(Context context, String artist) {
        super(context);
        this.artist = artist;
    }

    @Override
    public Object loadInBackground() {
        return loadAlbums();
    }

    public List loadAlbums() {
        final List albums = new ArrayList();
        final Cursor cursor = queryAlbums();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int albumIndex = cursor.getColumnIndex(AlbumColumns.ALBUM);
                final int artistIndex = cursor.getColumnIndex(AlbumColumns.ARTIST);
                final int yearIndex = cursor.getColumnIndex(AlbumColumns.FIRST_YEAR);
                final int songCountIndex = cursor.getColumnIndex(AlbumColumns.NUMBER_OF_SONGS);

                do {
                    long id = cursor.getLong(idIndex);
                    String name = cursor.getString(albumIndex);
                    // A row with no album name or with the media store's "<unknown>" placeholder
                    // gets id -1 and the localized label, so all such rows share the same id and
                    // name.
                    if (name == null || name.equals("<unknown>")) {
                        id = -1;
                        name = getContext().getString(R.string.unknown_album);
                    }
                    final String artist = cursor.getString(artistIndex);
                    final int year = cursor.getInt(yearIndex);
                    final int songCount = cursor.getInt(songCountIndex);

                    final Album album = new Album(id, name, artist, year, songCount);
                    albums.add(album);
                } while (cursor.moveToNext());
            }
        }
        // Closing after the loop releases the rows; a null cursor, as returned when media cannot
        // be read, skips both the loop and the close.
        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    private Cursor queryAlbums() {
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        // If artist is passed, choose albums from this artist
        if (artist != null) {
            // concatenateWhere ANDs this with any stored selection, so a stored selection S
            // becomes "(S) AND (artist = ?)". The artist value is appended after the stored
            // arguments, which keeps the placeholders in order.
            selection = android.support.v4.database.DatabaseUtilsCompat.concatenateWhere(selection, AudioColumns.ARTIST + " = ?");
            selectionArgs = android.support.v4.database.DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{artist});
        }
        String filter = getFilter();

        // ALBUM here is the column the text filter is matched against, not the sort key; the
        // ordering comes from the sort order stored on the base loader.
        return queryWithSort(uri, projection, selection, selectionArgs, AlbumColumns.ALBUM, filter);
    }
}
