/*
 * Works the popup menus of library rows as a user would, on a three-song library where album First
 * holds Beta as track 1 and Alpha as track 2. menu finds a row by its text, climbs to the view
 * holding that row's menu button, opens the popup and taps an item. create and pickOnly then
 * operate the playlist picker, and the tag tests fill in the editor dialog that top returns. song
 * and count read the media store back through the loaders and content queries, to check what each
 * step wrote.
 */
package com.garlevik.musicplayer.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.loader.PlaylistLoader;
import com.garlevik.musicplayer.loader.SongLoader;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.tags.MediaTagEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import start.AppStart;

/** The rows' menus of the library tabs: playlists and tags, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsAndTagsTest {
    static final String CSV = "title,artist,album,year,track,duration,genre\n"
            + "Alpha,Ann,First,2001,2,180000,Rock\nBeta,Ann,First,2001,1,200000,Rock\n"
            + "Gamma,Bob,Second,1999,1,150000,Pop\n";
    MainActivity activity;

    @Before
    public void setUp() {
        activity = AppStart.launch(CSV).get();
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text, or null if
     * there is none; hidden views are searched too, so a text shown twice yields the earlier one
     * in tree order.
     */
    static View find(final View v, final String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The window on top: a popup or dialog once one opens. */
    static View top() {
        // WindowManagerGlobal lists windows in the order they were added, so the last one is the
        // latest popup or dialog, or the activity's own window when none is open.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    static void click(final View top, final int id) {
        top.findViewById(id).performClick();
        // Idling lets the click's effect, such as a popup or dialog opening, happen before the
        // next lookup.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the menu of the library row showing that text and taps an item of the popup. */
    void menu(final String row, final int item) {
        // The row is taken to be the first ancestor of the matched text that contains a menu
        // button.
        View v = find(activity.getWindow().getDecorView(), row);
        while (v.findViewById(R.id.menu_button) == null) v = (View) v.getParent();
        click(v, R.id.menu_button);
        // Popup items are rows of a list that reacts to item clicks, so the climb stops at the
        // AdapterView's child, and performItemClick stands in for the tap.
        v = find(top(), activity.getString(item));
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView list = (AdapterView) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        shadowOf(getMainLooper()).idle();
    }

    /** In the picker: "new playlist", a name, OK. */
    static void create(final String name) {
        click(top(), R.id.new_playlist);
        ((EditText) top().findViewById(R.id.playlist_name)).setText(name);
        // android.R.id.button1 is the dialog's positive button.
        click(top(), android.R.id.button1);
    }

    /** In the picker: taps its only playlist. */
    static void pickOnly() throws Exception {
        final RecyclerView list = (RecyclerView) top().findViewById(R.id.recycler_view);
        // Settling lets the picker's loader fill its list, which must hold exactly one playlist.
        AppStart.settle();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    Song song(final long id) {
        SongLoader loader = new SongLoader(activity);
        // Ids follow the CSV rows from 1: 1 is Alpha, 2 is Beta, 3 is Gamma; the selection matches
        // a single song, which get(0) returns.
        loader.setSelection("_id = ?", new String[]{String.valueOf(id)});
        return (Song) loader.loadSongs().get(0);
    }

    int count(final Uri uri) {
        Cursor c = activity.getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void emptyNameMakesNoPlaylistAndChosenSongsGoAtTheEnd() throws Exception {
        menu("Gamma", R.string.add_to_playlist);
        create("");
        assertEquals(0, count(Playlists.EXTERNAL_CONTENT_URI));
        create("Mix");
        // Mix is now the only playlist, so pickOnly adds Gamma to it; the album row's menu then
        // appends First's songs after Gamma.
        pickOnly();
        menu("First", R.string.add_to_playlist);
        pickOnly();

        Cursor c = activity.getContentResolver().query(Playlists.EXTERNAL_CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        // With one playlist, the first row is Mix.
        long id = c.getLong(c.getColumnIndex(Playlists._ID));
        c.close();
        List<String> titles = new ArrayList<>();
        for (Object s : new PlaylistLoader(activity, id).loadSongs()) titles.add(((Song) s).getTitle());
        // The album's songs follow in track order.
        assertEquals("[Gamma, Beta, Alpha]", titles.toString());
        // Deleting by id leaves the playlist table empty again.
        PlaylistCreator.deletePlaylist(activity.getContentResolver(), id);
        assertEquals(0, count(Playlists.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void songTagsSavedFromItsMenuShowInTheList() throws Exception {
        menu("Alpha", R.string.edit_tags);
        EditText genre = (EditText) top().findViewById(R.id.genre);
        // The editor opens filled with the song's current tags, so Alpha's genre field reads Rock.
        assertEquals("Rock", genre.getText().toString());
        ((EditText) top().findViewById(R.id.title)).setText("Omega");
        genre.setText("Jazz");
        click(top(), android.R.id.button1);
        // Settling lets the write and the list's reload finish before the new title is looked for.
        AppStart.settle();
        assertNotNull(find(activity.getWindow().getDecorView(), "Omega"));
        assertEquals("Omega", song(1).getTitle());
        // Song 1 is Alpha; both its title and its genre have changed.
        assertEquals("Jazz", MediaTagEditor.getGenreName(activity, 1));
    }

    @Test
    public void genreChangedToAnExistingOneMovesTheSong() {
        Song beta = song(2);
        // The song object is given its current genre, Rock, before the update moves it to Pop.
        beta.setGenre("Rock");
        HashMap<String, String> tags = new HashMap<>();
        tags.put("genre", "Pop");
        MediaTagEditor.updateTrackTags(activity, beta, tags);
        assertEquals("Pop", MediaTagEditor.getGenreName(activity, 2));
        // There are still two genres: Pop already existed for Gamma, so none was added, and Rock
        // remains because Alpha is still in it.
        assertEquals(2, count(Genres.EXTERNAL_CONTENT_URI));
        // Rock (genre 1, the CSV's first) keeps only Alpha.
        assertEquals(1, count(Genres.Members.getContentUri("external", 1)));
    }

    @Test
    public void albumNameSavedFromItsMenuShowsOnAllItsSongs() throws Exception {
        // The album row's menu edits the album name of each song on that album.
        menu("First", R.string.edit_tags);
        ((EditText) top().findViewById(R.id.album)).setText("Renamed");
        click(top(), android.R.id.button1);
        AppStart.settle();
        assertNotNull(find(activity.getWindow().getDecorView(), "Renamed"));
        assertEquals("Renamed", song(1).getAlbum());
        assertEquals("Renamed", song(2).getAlbum());
        // Gamma, on album Second, keeps its album.
        assertEquals("Second", song(3).getAlbum());
    }

    @Test
    public void albumPlayStartsAtItsFirstTrack() {
        menu("First", R.string.play);
        // Beta is track 1 of First, so playing the album starts with it, although Alpha comes
        // first both in the CSV and by title.
        assertEquals("Beta", PlayerService.getSongTitle());
    }
}
