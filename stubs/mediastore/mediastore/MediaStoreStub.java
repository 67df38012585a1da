// Stands in for the device's media store (the provider of the authority "media", which on a phone
// is filled by the media scanner): audio media, albums, artists, playlists and their members,
// genres and their members, and album art by album id. Test-side only; Robolectric has no media
// store. Its rows come from a CSV song list (header: title,artist,album,year,track,duration,genre,art).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A SQLite-backed provider for "media". Albums and artists are views over the songs, as the real
 * store derives them; selections, arguments, projections and sort orders go straight to SQLite.
 */
public class MediaStoreStub extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, PLAYLISTS = 5,
            PLAYLIST_ID = 6, PLAYLIST_MEMBERS = 7, GENRES = 8, GENRE_MEMBERS = 9, ALBUM_ART = 10;
    // Per match code: the view read, the table written, the column the URI's id names, the sort
    // order the real store uses when none is given.
    private static final String[] VIEW = {null, "audio", "audio", "album_info", "artist_info",
            "playlists", "playlists", "playlist_audio", "genres", "genre_audio"};
    private static final String[] TABLE = {null, "audio_meta", "audio_meta", null, null,
            "playlists", "playlists", "playlist_members", "genres", "genre_members"};
    private static final String[] ID_COLUMN = {null, null, "_id", null, null,
            null, "_id", "playlist_id", null, "genre_id"};
    private static final String[] SORT = {null, "title_key", "title_key", "album_key", "artist_key",
            "name", "name", "play_order", "name", "title_key"};

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the "external" volume is matched, so any "internal" audio URI fails as unknown
        // here, whereas the device's media store also serves the internal volume
        // (MediaStore.Audio.Media.INTERNAL_CONTENT_URI and its kin).
        matcher.addURI("media", "external/audio/media", AUDIO);
        matcher.addURI("media", "external/audio/media/#", AUDIO_ID);
        matcher.addURI("media", "external/audio/albums", ALBUMS);
        matcher.addURI("media", "external/audio/artists", ARTISTS);
        matcher.addURI("media", "external/audio/playlists", PLAYLISTS);
        matcher.addURI("media", "external/audio/playlists/#", PLAYLIST_ID);
        matcher.addURI("media", "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
        // Genres are matched only as the list and as one genre's members; the device's store also
        // answers a single genre by id and a song's own genres, which give an unknown-URI error
        // here.
        matcher.addURI("media", "external/audio/genres", GENRES);
        matcher.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
        matcher.addURI("media", "external/audio/albumart/#", ALBUM_ART);
    }

    private SQLiteDatabase db;

    /**
     * Registers a fresh store for "media" holding the CSV's songs (ids 1.. in row order), and
     * tells Robolectric's MediaPlayer each song's duration for its media URI.
     */
    public static MediaStoreStub install(final String csv) {
        final MediaStoreStub store = Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        final Context context = RuntimeEnvironment.getApplication();
        final List<String[]> rows = parseCsv(csv);
        for (int i = 1; i < rows.size(); i++) {
            final String[] r = java.util.Arrays.copyOf(rows.get(i), 8);
            final long id = store.addSong(r);
            final int duration = r[5] == null || r[5].isEmpty() ? 0 : Integer.parseInt(r[5].trim());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        return store;
    }

    @Override
    public boolean onCreate() {
        // The database is held in memory, so every row is lost with this provider, while the
        // device's media store keeps its rows on disk between runs.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio_meta (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, year INTEGER, track INTEGER,"
                + " duration INTEGER, is_music INTEGER DEFAULT 1, art TEXT)");
        // The song view has only these columns; the device's store also offers others, such as
        // _data, mime_type and date_added, and naming one of those in a projection or selection
        // makes SQLite fail here with no such column.
        db.execSQL("CREATE VIEW audio AS SELECT _id, title, lower(title) AS title_key, artist,"
                + " artist_id, lower(artist) AS artist_key, album, album_id, lower(album) AS album_key,"
                + " year, track, duration, is_music FROM audio_meta");
        // An album's artist is the one of most of its songs (of the first song on a tie).
        final String albumArtist = " FROM audio_meta f WHERE f.album_id = m.album_id GROUP BY f.artist_id"
                + " ORDER BY COUNT(*) DESC, MIN(f._id) LIMIT 1)";
        db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, MIN(album) AS album,"
                + " lower(MIN(album)) AS album_key, (SELECT MIN(f.artist)" + albumArtist + " AS artist,"
                + " (SELECT f.artist_id" + albumArtist + " AS artist_id,"
                + " MIN(year) AS minyear, MAX(year) AS maxyear, COUNT(*) AS numsongs,"
                + " (SELECT art FROM audio_meta f WHERE f.album_id = m.album_id AND f.art IS NOT NULL"
                + " ORDER BY f._id LIMIT 1) AS album_art FROM audio_meta m GROUP BY album_id");
        db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, MIN(artist) AS artist,"
                + " lower(MIN(artist)) AS artist_key, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio_meta GROUP BY artist_id");
        // Playlists carry only a name and two dates; columns of the device's playlists table
        // beyond these are absent, so SQLite rejects them in projections, selections or inserted
        // values.
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, date_added INTEGER,"
                + " date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE TRIGGER playlist_cleanup AFTER DELETE ON playlists BEGIN"
                + " DELETE FROM playlist_members WHERE playlist_id = old._id; END");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE genre_members (_id INTEGER PRIMARY KEY, genre_id INTEGER,"
                + " audio_id INTEGER)");
        final String songColumns = " a.title, a.title_key, a.artist, a.artist_id, a.artist_key,"
                + " a.album, a.album_id, a.album_key, a.year, a.track, a.duration, a.is_music";
        db.execSQL("CREATE VIEW playlist_audio AS SELECT m._id AS _id, m.playlist_id, m.audio_id,"
                + " m.play_order," + songColumns
                + " FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
        db.execSQL("CREATE VIEW genre_audio AS SELECT m.audio_id AS _id, m.genre_id, m.audio_id,"
                + songColumns + " FROM genre_members m JOIN audio a ON a._id = m.audio_id");
        return true;
    }

    private long addSong(final String[] r) {
        final ContentValues values = new ContentValues();
        values.put("title", r[0]);
        values.put("artist", r[1] == null || r[1].isEmpty() ? "<unknown>" : r[1]);
        values.put("album", r[2] == null || r[2].isEmpty() ? "<unknown>" : r[2]);
        values.put("year", r[3] == null || r[3].isEmpty() ? null : Integer.valueOf(r[3].trim()));
        values.put("track", r[4] == null || r[4].isEmpty() ? 0 : Integer.parseInt(r[4].trim()));
        values.put("duration", r[5] == null || r[5].isEmpty() ? 0 : Integer.parseInt(r[5].trim()));
        values.put("art", r[7] == null || r[7].isEmpty() ? null : r[7]);
        values.put("album_id", idFor("album_id", "album = ? AND artist = ?",
                values.getAsString("album"), values.getAsString("artist")));
        values.put("artist_id", idFor("artist_id", "artist = ?", values.getAsString("artist")));
        final long id = db.insert("audio_meta", null, values);
        if (r[6] != null && !r[6].isEmpty()) {
            long genreId = longFor("SELECT _id FROM genres WHERE name = ?", r[6]);
            if (genreId == -1) {
                final ContentValues genre = new ContentValues();
                genre.put("name", r[6]);
                genreId = db.insert("genres", null, genre);
            }
            final ContentValues member = new ContentValues();
            member.put("genre_id", genreId);
            member.put("audio_id", id);
            db.insert("genre_members", null, member);
        }
        return id;
    }

    /** The id column's value of a row matching where, or the next free id. */
    private long idFor(final String column, final String where, final String... args) {
        final long id = longFor("SELECT " + column + " FROM audio_meta WHERE " + where + " LIMIT 1", args);
        return id != -1 ? id : longFor("SELECT IFNULL(MAX(" + column + "), 0) + 1 FROM audio_meta");
    }

    private long longFor(final String sql, final String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
        }
    }

    /** The URI's id as a clause (members of one playlist or genre, one song, one playlist). */
    private static String where(final int match, final String selection) {
        if (ID_COLUMN[match] == null) {
            return selection;
        }
        final String clause = ID_COLUMN[match] + " = ?";
        return selection == null || selection.isEmpty() ? clause : clause + " AND (" + selection + ")";
    }

    /** The selection's arguments, after the URI's id where where() adds its clause. */
    private static String[] whereArgs(final int match, final Uri uri, final String[] selectionArgs) {
        if (ID_COLUMN[match] == null) {
            return selectionArgs;
        }
        return concat(new String[]{String.valueOf(Long.parseLong(uri.getPathSegments().get(3)))},
                selectionArgs == null ? new String[0] : selectionArgs);
    }

    private static String[] concat(final String[] first, final String[] second) {
        final String[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** "?,?,?": one placeholder for each of n values. */
    private static String marks(final int n) {
        return String.join(",", java.util.Collections.nCopies(n, "?"));
    }

    private static int match(final Uri uri) {
        final int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH || match == ALBUM_ART) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final int match = match(uri);
        final Cursor cursor = db.query(VIEW[match], projection, where(match, selection), whereArgs(match, uri, selectionArgs),
                null, null, sortOrder == null || sortOrder.isEmpty() ? SORT[match] : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final int match = match(uri);
        final ContentValues row = new ContentValues(values);
        if (ID_COLUMN[match] != null) {
            row.put(ID_COLUMN[match], Long.parseLong(uri.getPathSegments().get(3)));
        }
        if (match == PLAYLISTS) {
            final long now = System.currentTimeMillis() / 1000;
            row.put("date_added", now);
            row.put("date_modified", now);
        }
        final long id = db.insert(TABLE[match], null, row);
        notifyChanged(uri);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final int match = match(uri);
        final int count = db.delete(TABLE[match], where(match, selection), whereArgs(match, uri, selectionArgs));
        notifyChanged(uri);
        return count;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        final int match = match(uri);
        if (match != AUDIO && match != AUDIO_ID) {
            final int count = db.update(TABLE[match], values, where(match, selection), whereArgs(match, uri, selectionArgs));
            notifyChanged(uri);
            return count;
        }
        final List<String> pending = new ArrayList<>();
        try (Cursor c = db.query("audio_meta", new String[]{"_id"}, where(match, selection),
                whereArgs(match, uri, selectionArgs), null, null, "_id")) {
            while (c.moveToNext()) {
                pending.add(c.getString(0));
            }
        }
        final ContentValues row = new ContentValues(values);
        // A song pointed at an album id takes that album's name, as the real store shows it.
        if (values.containsKey("album_id") && !values.containsKey("album")) {
            try (Cursor c = db.rawQuery("SELECT album FROM audio_meta WHERE album_id = ? LIMIT 1",
                    new String[]{values.getAsString("album_id")})) {
                if (c.moveToFirst()) {
                    row.put("album", c.getString(0));
                }
            }
        }
        final boolean newAlbum = !values.containsKey("album_id") && (values.containsKey("album") || values.containsKey("artist"));
        final boolean newArtist = !values.containsKey("artist_id") && values.containsKey("artist");
        final int count = pending.isEmpty() ? 0 : db.update("audio_meta", row,
                "_id IN (" + marks(pending.size()) + ")", pending.toArray(new String[0]));
        // Renamed songs join the album (name and artist) or artist (name) of the same name, keep
        // their id when all of its songs moved together, or else get a new id.
        while (!pending.isEmpty()) {
            final String id = pending.remove(0);
            // The songs other than this one and those still to be reassigned.
            final String others = "_id NOT IN (" + marks(pending.size() + 1) + ")";
            final String[] otherArgs = concat(new String[]{id}, pending.toArray(new String[0]));
            if (newAlbum) {
                reassign(id, "album_id", "album = ? AND artist = ?", others, otherArgs, "album", "artist");
            }
            if (newArtist) {
                reassign(id, "artist_id", "artist = ?", others, otherArgs, "artist");
            }
        }
        notifyChanged(uri);
        return count;
    }

    private void reassign(final String id, final String column, final String sameName, final String others,
                          final String[] otherArgs, final String... nameColumns) {
        final String[] names = new String[nameColumns.length];
        long oldId = -1;
        try (Cursor c = db.query("audio_meta", null, "_id = ?", new String[]{id}, null, null, null)) {
            c.moveToFirst();
            for (int i = 0; i < names.length; i++) {
                names[i] = c.getString(c.getColumnIndexOrThrow(nameColumns[i]));
            }
            oldId = c.getLong(c.getColumnIndexOrThrow(column));
        }
        long newId = longFor("SELECT " + column + " FROM audio_meta WHERE " + sameName + " AND " + others
                + " LIMIT 1", concat(names, otherArgs));
        if (newId == -1) {
            final boolean shared = longFor("SELECT _id FROM audio_meta WHERE " + column + " = ? AND " + others
                    + " LIMIT 1", concat(new String[]{String.valueOf(oldId)}, otherArgs)) != -1;
            newId = shared ? longFor("SELECT MAX(" + column + ") + 1 FROM audio_meta") : oldId;
        }
        final ContentValues value = new ContentValues();
        value.put(column, newId);
        db.update("audio_meta", value, "_id = ?", new String[]{id});
    }

    /** Every list may show the change (albums and artists derive from songs), so all are told. */
    private void notifyChanged(final Uri uri) {
        final List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        uris.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        uris.add(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
        uris.add(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
        uris.add(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
        uris.add(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
        try (Cursor c = db.rawQuery("SELECT _id FROM playlists", null)) {
            while (c.moveToNext()) {
                uris.add(MediaStore.Audio.Playlists.Members.getContentUri("external", c.getLong(0)));
            }
        }
        try (Cursor c = db.rawQuery("SELECT _id FROM genres", null)) {
            while (c.moveToNext()) {
                uris.add(MediaStore.Audio.Genres.Members.getContentUri("external", c.getLong(0)));
            }
        }
        for (final Uri changed : uris) {
            getContext().getContentResolver().notifyChange(changed, null);
        }
    }

    private String artPath(final String albumId) {
        try (Cursor c = db.rawQuery("SELECT art FROM audio_meta WHERE album_id = ? AND art IS NOT NULL"
                + " ORDER BY _id LIMIT 1", new String[]{albumId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Album art: the image file of the album's first song that names one. */
    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        if (matcher.match(uri) != ALBUM_ART) {
            throw new FileNotFoundException(uri.toString());
        }
        final String art = artPath(uri.getLastPathSegment());
        if (art == null) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(art), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(final Uri uri) {
        // No MIME type is given for any URI here, while the device's media store answers its audio
        // URIs with vnd.android.cursor.dir or vnd.android.cursor.item types.
        return null;
    }

    /** Comma-separated rows; a field in double quotes may hold commas and doubled quotes. */
    private static List<String[]> parseCsv(final String csv) {
        final List<String[]> rows = new ArrayList<>();
        for (final String line : csv.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            final List<String> fields = new ArrayList<>();
            final StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < line.length(); i++) {
                final char ch = line.charAt(i);
                if (quoted && ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = !quoted;
                } else if (ch == ',' && !quoted) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(ch);
                }
            }
            fields.add(field.toString());
            rows.add(fields.toArray(new String[0]));
        }
        return rows;
    }
}
