/*
 * Reads and rewrites song, album and genre tags in the MediaStore through the content resolver. To
 * place a song, genre lookups scan every genre row and then query each genre's member list for the
 * song id. setTrackGenre moves a song from its current genre to a named one and creates that genre
 * when no row has the name. updateAlbumTags and updateTrackTags fill any missing tag from the
 * model object, write only the columns whose value changed, and return true on every path.
 */
package com.garlevik.musicplayer.tags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Genres;

import com.garlevik.musicplayer.model.Album;
import com.garlevik.musicplayer.model.Song;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class MediaTagEditor {

	private static long findGenreId(Context context, String name) {
		long id = -1;
		Cursor cursor = context.getContentResolver().query(Genres.EXTERNAL_CONTENT_URI,
				new String[]{BaseColumns._ID, Genres.NAME},
				null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String genre = cursor.getString(1);
				// Matches the name exactly and stops at the first row with it; -1 means no such
				// genre.
				if (name.equals(genre)) {
					id = cursor.getLong(0);
					break;
				}
			}
			while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return id;
	}

	public static String getGenreName(Context context, long songId) {
		Map<Long, String> genres = getGenreMap(context);
		String name = "";
		boolean found;
		// Genres are tried in HashMap order and the first whose members include the song wins. A
		// song in no genre gets an empty string.
		for (Long id : genres.keySet()) {
			Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
			Cursor cursor = context.getContentResolver().query(uri, new String[]{Genres.Members.AUDIO_ID}, Genres.Members.AUDIO_ID + " = " + songId, null, null);

			found = (cursor != null ? cursor.getCount() : 0) != 0;
			assert cursor != null;
			cursor.close();
			if (found) {
				name = genres.get(id);
				break;
			}
		}
		return name;
	}

	private static Map<Long, String> getGenreMap(Context context) {
		// Maps each genre id to its name. The map is empty when the query returns no cursor or no
		// rows.
		Map<Long, String> map = new HashMap<>();
		Cursor cursor = context.getContentResolver().query(Genres.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, Genres.NAME},
				null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String genre = cursor.getString(1);
				map.put(cursor.getLong(0), genre);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return map;
	}

	private static void setTrackGenre(Context context, Song song, String genre) {
		long oldGenreId = findGenreOfAudio(context, song.getId());
		// The song leaves its old genre before it joins the new one.
		if (oldGenreId != -1)
			context.getContentResolver().delete(Genres.Members.getContentUri("external", oldGenreId), Genres.Members.AUDIO_ID + " = " + song.getId(), null);

		long genreId = findGenreId(context, genre);
		ContentValues values = new ContentValues();
		if (genreId != -1) {
			values.put(Genres.Members.AUDIO_ID, song.getId());
			values.put(Genres.Members.GENRE_ID, genreId);
			context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), values);
		} else {
			/* genre does not exists - create */
			values.put(Genres.NAME, genre);
			context.getContentResolver().insert(Genres.EXTERNAL_CONTENT_URI, values);

			genreId = findGenreId(context, genre);
			if (genreId != -1) {
				values.clear();
				values.put(Genres.Members.AUDIO_ID, song.getId());
				values.put(Genres.Members.GENRE_ID, genreId);
				context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), values);
			}
		}
	}

	public static boolean updateAlbumTags(Context context, Album album, HashMap<String, String> mediaTags) {
		ContentValues values = new ContentValues();
		String v_albumName, v_albumArtist;
		String v_year;

		// A missing tag falls back to the album's own value, so that field compares equal and is
		// not written.
		v_albumName = mediaTags.get("album_name") == null ? album.getName() : mediaTags.get("album_name");
		v_albumArtist = mediaTags.get("artist_name") == null ? album.getArtist() : mediaTags.get("artist_name");
		v_year = mediaTags.get("year") == null ? String.valueOf(album.getMinYear()) : mediaTags.get("year");

		if (!album.getName().equals(v_albumName))
			values.put(MediaStore.Audio.Media.ALBUM, v_albumName);
		if (!album.getArtist().equals(v_albumArtist))
			values.put(MediaStore.Audio.Media.ARTIST, v_albumArtist);
		// Years compare as text: with min year 1998, tag "1998" writes nothing, while tag "1999"
		// puts YEAR.
		if (!String.valueOf(album.getMinYear()).equals(v_year))
			values.put(MediaStore.Audio.Media.YEAR, v_year);

		// Every media row with this album id gets the changed columns, and true is returned
		// whatever the update affects.
		if (values.size() > 0)
			context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media.ALBUM_ID + "=" + album.getId(), null);

		return true;
	}

	public static boolean updateTrackTags(Context context, Song song, Map<String, String> mediaTags) {
		String v_title;
		String v_artist;
		String v_album;
		String v_trackNumber;
		String v_genre;

		// The keys here are title, artist, album, track and genre, unlike the album method's
		// album_name and artist_name.
		v_title = mediaTags.get("title") == null ? song.getTitle() : mediaTags.get("title");
		v_artist = mediaTags.get("artist") == null ? song.getArtist() : mediaTags.get("artist");
		v_album = mediaTags.get("album") == null ? song.getAlbum() : mediaTags.get("album");
		v_trackNumber = mediaTags.get("track") == null ? String.valueOf(song.getTrack()) : mediaTags.get("track");
		v_genre = mediaTags.get("genre") == null ? song.getGenre() : mediaTags.get("genre");

		ContentValues values = new ContentValues();
		if (!song.getTitle().equals(v_title))
			values.put(MediaStore.Audio.Media.TITLE, v_title);
		if (!song.getTitle().equals(v_title))
			values.put(MediaStore.Audio.Media.TITLE, v_title);
		if (!song.getArtist().equals(v_artist))
			values.put(MediaStore.Audio.Media.ARTIST, v_artist);
		if (!song.getAlbum().equals(v_album)) {
			// Albums with exactly the new name are sorted by album key and the first one's id is
			// used, so the track joins an existing album rather than only renaming it.
			Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_KEY, MediaStore.Audio.Albums.ARTIST}, MediaStore.Audio.Albums.ALBUM + " = ?",
					new String[]{v_album},
					MediaStore.Audio.Albums.ALBUM_KEY);
			if (cursor != null && cursor.moveToFirst()) {
				/* album exists in android db - set album id */
				values.put(MediaStore.Audio.Media.ALBUM_ID, cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
			} else {
				/* album does not exists in android db - set album name */
				values.put(MediaStore.Audio.Media.ALBUM, v_album);
			}
			if (cursor != null)
				cursor.close();
		}

		// Track numbers compare as text: track 3 with tag "03" counts as a change, and TRACK is
		// put as "03".
		if (!String.valueOf(song.getTrack()).equals(v_trackNumber))
			values.put(MediaStore.Audio.Media.TRACK, v_trackNumber);
		if (!song.getGenre().equals(v_genre)) {
			// The genre is written at once through the genre tables, not through the media row
			// update below.
			setTrackGenre(context, song, v_genre);
		}

		if (values.size() > 0)
			context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media._ID + "=" + song.getId(), null);

		return true;
	}

	private static long findGenreOfAudio(Context context, long songId) {
		long id = -1;
		Map<Long, String> genres = getGenreMap(context);
		boolean found;
		// Unlike getGenreName, this loop does not stop at a match, so a song listed in several
		// genres yields the last one in map order. It returns -1 when no genre lists the song.
		for (Long genreId : genres.keySet()) {
			Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
			Cursor cursor = context.getContentResolver().query(uri, new String[]{Genres.Members.AUDIO_ID}, Genres.Members.AUDIO_ID + " = " + songId, null, null);

			found = (cursor != null ? cursor.getCount() : 0) != 0;
			assert cursor != null;
			cursor.close();
			if (found)
				id = genreId;
		}
		return id;
	}

}
