/*
 * Loads music tracks from the media store in the background and turns each row into a Song.
 * querySongs narrows the base loader's stored selection to rows flagged as music and runs it
 * through queryWithSort, which adds the title filter and the stored sort order. loadSongs then
 * converts the cursor, giving an empty list when there is no cursor or no rows.
 */
package com.garlevik.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.garlevik.musicplayer.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongLoader extends BaseMediaLoader {
    private static final String[] projection = new String[]{
            AudioColumns._ID,
            AudioColumns.TITLE,
            AudioColumns.ARTIST,
            AudioColumns.ALBUM,
            AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST_ID,
            AudioColumns.TRACK,
            AudioColumns.DURATION
    };

    public SongLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return loadSongs();
    }

    public List loadSongs() {
        final List songs = new ArrayList();
        final Cursor cursor = querySongs();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // This loader's projection has no "audio_id" column, so this lookup gives -1 and
                // the _ID column is used as the song id.
                int idIndex = cursor.getColumnIndex("audio_id");
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex(BaseColumns._ID);
                }
                final int titleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
                final int artistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
                final int albumIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
                final int albumIdIndex = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
                final int trackNumberIndex = cursor.getColumnIndex(AudioColumns.TRACK);
                final int durationIndex = cursor.getColumnIndex(AudioColumns.DURATION);

                do {
                    long id = cursor.getLong(idIndex);
                    final String title = cursor.getString(titleIndex);
                    final String artist = cursor.getString(artistIndex);
                    final String album = cursor.getString(albumIndex);
                    final long albumId = cursor.getLong(albumIdIndex);
                    final int trackNumber = cursor.getInt(trackNumberIndex);
                    final int duration = cursor.getInt(durationIndex);

                    final Song song = new Song(id, title, artist, album, albumId, trackNumber, duration);
                    songs.add(song);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }

    private Cursor querySongs() {
        Cursor cursor;
        Uri uri = getMediaUri();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        // Every query carries the music condition. For example, a stored selection "album_id = ?"
        // becomes "(album_id = ?) AND (is_music = 1)", and with no stored selection the result is
        // just "is_music = 1". The stored arguments stay as they are because this condition has no
        // placeholder.
        selection = android.support.v4.database.DatabaseUtilsCompat.concatenateWhere(selection, AudioColumns.IS_MUSIC + " = 1");
        String filter = getFilter();
        // TITLE is the column the text filter is matched against, not the ordering.
        cursor = queryWithSort(uri, projection, selection, selectionArgs, AudioColumns.TITLE, filter);
        return cursor;
    }

    private Uri getMediaUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }
}
