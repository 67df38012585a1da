package com.garlevik.musicplayer.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.garlevik.musicplayer.model.Song;

import java.util.List;

/**
 * Writes the media store's playlists and their members through the content resolver.
 */
public class PlaylistCreator {

    /**
     * CreatePlaylistSaveListener passes an empty name on as it is; it is dropped here, so no
     * nameless playlist is made. The picker still reloads and simply shows nothing new.
     */
    public static void createPlaylist(final ContentResolver resolver, final String name) {
        if (name.length() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
    }

    public static void deletePlaylist(final ContentResolver resolver, final long playlistId) {
        resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
    }

    /**
     * Adds the songs at the end of the playlist, in list order, after its highest play order.
     */
    public static void addToPlaylist(final ContentResolver resolver, final long playlistId, final List songs) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        int last = 0;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                last = cursor.getInt(0);
            }
            cursor.close();
        }
        ContentValues[] rows = new ContentValues[songs.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ((Song) songs.get(i)).getId());
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, last + 1 + i);
        }
        resolver.bulkInsert(uri, rows);
    }
}
