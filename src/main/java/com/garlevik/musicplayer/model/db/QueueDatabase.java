/*
 * Persists a play queue of Song objects in a local SQLite table so it can be read back later.
 * saveQueue inserts the songs within one transaction, clearQueue deletes all rows, and getQueue
 * reads the rows back into Song objects, including the genre. Each of these methods opens the
 * database and closes it before returning normally.
 */
package com.garlevik.musicplayer.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.garlevik.musicplayer.model.Song;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueueDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Queue.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards any stored
     * queue.
     */
    private static final int VERSION = 1;
    private static final String[] columns = new String[]{
            BaseColumns._ID,
            "song_id",
            "title",
            "artist",
            "album",
            "number",
            "duration",
            "album_id",
            "genre"
    };

    public QueueDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // song_id is UNIQUE, so a track id can be stored at most once; _ID is the row key.
        db.execSQL("CREATE TABLE queue (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "song_id INTEGER UNIQUE,"
                + "title TEXT,"
                + "artist TEXT,"
                + "album TEXT,"
                + "number INTEGER,"
                + "duration INTEGER,"
                + "album_id INTEGER,"
                + "genre TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS queue");
        onCreate(db);
    }

    public void clearQueue() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("queue", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This method only inserts: rows already stored remain, and a song whose id is already present
     * fails the unique constraint. The transaction commits all successful inserts together, and an
     * exception that escapes the loop rolls back the whole batch.
     */
    public void saveQueue(List queue) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                insertSong(db, (Song) iterator.next());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    private void insertSong(SQLiteDatabase db, Song song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("album", song.getAlbum());
        values.put("number", song.getTrack());
        values.put("duration", song.getDuration());
        values.put("album_id", song.getAlbumId());
        values.put("genre", song.getGenre());
        // insert reports a constraint failure by returning -1 rather than throwing, so a duplicate
        // song id is skipped and the loop goes on to the next song.
        db.insert("queue", null, values);
    }

    public List getQueue() {
        // A limit of -1 means no LIMIT clause, so every stored row is returned.
        return queryQueue(-1);
    }

    /**
     * A non-negative limit is passed as a LIMIT clause: for example, 5 becomes "5" and returns at
     * most five rows. The query gives no ORDER BY.
     */
    private List queryQueue(int limit) {
        SQLiteDatabase db = getReadableDatabase();
        List<Song> songs = new ArrayList<>();
        Cursor cursor;
        if (limit < 0) {
            cursor = db.query("queue", columns, null, null, null, null, null);
        } else {
            cursor = db.query("queue", columns, null, null, null, null, null, String.valueOf(limit));
        }
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("song_id");
            int titleIndex = cursor.getColumnIndex("title");
            int artistIndex = cursor.getColumnIndex("artist");
            int albumIndex = cursor.getColumnIndex("album");
            int albumIdIndex = cursor.getColumnIndex("album_id");
            int trackNumIndex = cursor.getColumnIndex("number");
            int durationIndex = cursor.getColumnIndex("duration");
            int genreIndex = cursor.getColumnIndex("genre");

            do {
                long id = cursor.getLong(idIndex);
                String title = cursor.getString(titleIndex);
                String artist = cursor.getString(artistIndex);
                String album = cursor.getString(albumIndex);
                long albumId = cursor.getLong(albumIdIndex);
                int trackNum = cursor.getInt(trackNumIndex);
                int duration = cursor.getInt(durationIndex);

                Song song = new Song(id, title, artist, album, albumId, trackNum, duration);
                // Genre is restored separately because the Song constructor does not take it.
                song.setGenre(cursor.getString(genreIndex));
                songs.add(song);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Like the write methods, this closes the database after the read, so each call opens it
        // again.
        db.close();
        return songs;
    }

}
