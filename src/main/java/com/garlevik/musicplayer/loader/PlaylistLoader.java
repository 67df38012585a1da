/*
 * Loads the songs of one playlist, in play order, from the media store's playlist-members table
 * and turns each row into a Song. queryPlaylistSongs checks media read access, then queries the
 * members of the given playlist on the external volume using the base loader's stored selection,
 * and loadSongs converts the cursor. This query does not go through queryWithSort, so the base
 * loader's filter and sort order do not apply here.
 */
package com.garlevik.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.utils.MediaAccessUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaylistLoader extends BaseMediaLoader {
    private static final String[] projection = new String[]{
            MediaStore.Audio.Playlists.Members.AUDIO_ID,
            AudioColumns.TITLE,
            AudioColumns.ARTIST,
            AudioColumns.ALBUM,
            AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST_ID,
            AudioColumns.TRACK,
            AudioColumns.DURATION
    };
    /**
     * Media store id of the playlist whose members are read; it is fixed for the life of the
     * loader.
     */
    private final long playlistId;

    public PlaylistLoader(Context context, long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }

    @Override
    public Object loadInBackground() {
        return loadSongs();
    }

    public List loadSongs() {
        final List songs = new ArrayList();
        Cursor cursor = queryPlaylistSongs();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // AUDIO_ID gives the track's own audio id rather than the member row id, so the
                // Song ids refer to entries in the audio media table. _ID is used only if that
                // column is absent.
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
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
                    final long id = cursor.getLong(idIndex);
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

    private Cursor queryPlaylistSongs() {
        // Without read access this returns null, and loadSongs then gives an empty list.
        if (!MediaAccessUtils.canReadMedia(getContext())) {
            return null;
        }
        Cursor cursor;
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Sorting by PLAY_ORDER keeps the rows in the playlist's own order rather than in any
        // order stored on the base loader.
        cursor = getContext().getContentResolver().query(uri, projection, getSelection(), getSelectionArgs(), MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        return cursor;
    }
}
