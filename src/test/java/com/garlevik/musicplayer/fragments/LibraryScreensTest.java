/*
 * Checks the four library tabs of MainActivity's home screen, and the screens they lead to, on a
 * four-song library plus one playlist made in setUp. Each test reaches a screen through tab or a
 * row click. screen then fetches whatever fragment fills the container once the main looper has
 * committed the switch. assertRows waits for the loaders with settle and compares the texts of the
 * laid-out rows in order. The tests cover list order (by name, track or play order), album and
 * artist drill-down, the playing row's icon, the up arrow, playlist deletion, and a refresh after
 * the read permission is withdrawn.
 */
package com.garlevik.musicplayer.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.loader.SongLoader;
import com.garlevik.musicplayer.utils.PlaylistCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    // Album North's track order is neither its title nor its id order; Ann has two albums.
    static final String CSV = "title,artist,album,year,track,duration,genre,art\n"
            + "Alpha,Ann,North,2001,2,180000,Rock,\nGamma,Ann,North,2001,1,200000,Rock,\n"
            + "Beta,Bob,South,2003,1,150000,Jazz,\nDelta,Ann,East,2005,1,100000,Pop,\n";
    /**
     * home is the MainFragment shown first; tab reaches the tabs through its ViewPager.
     */
    MainActivity activity;
    MainFragment home;

    @Before
    public void setUp() {
        activity = AppStart.launch(CSV).get();
        home = (MainFragment) screen();
        // A playlist whose play order differs from the library's order: Delta, Alpha, Beta.
        final ContentResolver resolver = activity.getContentResolver();
        PlaylistCreator.createPlaylist(resolver, "Mix");
        // Indexes 2, 0 and 1 give Delta, Alpha and Beta when the loader returns the songs by
        // title, the order tab 0 lists them in.
        final List songs = new SongLoader(activity).loadSongs();
        PlaylistCreator.addToPlaylist(resolver, 1, Arrays.asList(songs.get(2), songs.get(0), songs.get(1)));
    }

    Fragment screen() {
        // Idling first commits pending fragment transactions, so the container holds the screen
        // that a click has just asked for.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Shows a tab and returns its fragment. */
    Fragment tab(final int position) {
        ((ViewPager) home.getView().findViewById(R.id.pager)).setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        // The fragment exists only once the pager has made it for that position, hence the idle
        // before the lookup by FragmentPagerAdapter's tag.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static RecyclerView list(final Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    /** Waits for the loader, then checks the rows' texts as shown, top to bottom. */
    static void assertRows(final Fragment f, final int textId, final String... expected) throws Exception {
        // Settling first lets the list's loader deliver; passing no expected texts asserts that
        // the list has no rows.
        AppStart.settle();
        final List<String> shown = new ArrayList<>();
        final RecyclerView list = list(f);
        for (int row = 0; row < list.getChildCount(); row++)
            shown.add(((TextView) list.getChildAt(row).findViewById(textId)).getText().toString());
        assertEquals(Arrays.asList(expected), shown);
    }

    static void click(final Fragment f, final int row, final int viewId) {
        // A viewId of 0 clicks the row itself; any other id clicks the child with that id inside
        // the row.
        final View item = list(f).getChildAt(row);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void eachTabListsTheLibrary() throws Exception {
        // Tabs 0 to 2 sort by name (songs by title, albums and artists alphabetically), whatever
        // the CSV order.
        assertRows(tab(0), R.id.title, "Alpha", "Beta", "Delta", "Gamma");
        assertRows(tab(1), R.id.album_name, "East", "North", "South");
        assertRows(tab(2), R.id.artist_name, "Ann", "Bob");
        // Ann's counts: albums North and East, songs Alpha, Gamma and Delta.
        assertEquals("2 albums, 3 songs", ((TextView) list(tab(2)).getChildAt(0).findViewById(R.id.artist_counts)).getText().toString());
        assertRows(tab(3), R.id.name, "Mix");
    }

    @Test
    public void anAlbumListsItsSongsInTrackOrderAndPlaysThem() throws Exception {
        final Fragment albums = tab(1);
        assertRows(albums, R.id.album_name, "East", "North", "South");
        // Row 1 is North, and the album opens from a tap on its artwork.
        click(albums, 1, R.id.album_artwork);
        final Fragment album = screen();
        assertEquals("North", title());
        // Gamma is track 1 and Alpha is track 2, so track order reverses both the CSV order and
        // the title order.
        assertRows(album, R.id.title, "Gamma", "Alpha");

        // Row 1 of the album is Alpha; the idle lets the service start playing it.
        click(album, 1, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals("Alpha", PlayerService.getSongTitle());

        // Its row shows the pause icon while paused, and the play icon again once resumed.
        final ImageView icon = (ImageView) list(album).getChildAt(1).findViewById(R.id.play);
        // The mini player's toggle pauses, and refreshFragments makes the album screen rebind its
        // rows. The icon was fetched beforehand, so the check relies on the refresh reusing that
        // same row view.
        activity.findViewById(R.id.quick_play_pause_toggle).performClick();
        activity.refreshFragments();
        AppStart.settle();
        // Comparing ConstantState checks that the icon came from that drawable resource, since
        // Drawables loaded from one resource share their constant state.
        assertSame(activity.getDrawable(R.drawable.ic_pause_list_song_album).getConstantState(), icon.getDrawable().getConstantState());
        activity.findViewById(R.id.quick_play_pause_toggle).performClick();
        activity.refreshFragments();
        AppStart.settle();
        assertSame(activity.getDrawable(R.drawable.musicplayer_play).getConstantState(), icon.getDrawable().getConstantState());

        // The up arrow leads back.
        final ArrayList<View> up = new ArrayList<>();
        // The toolbar's up button is found by its "Navigate up" content description, and the first
        // match is tapped.
        activity.findViewById(R.id.toolbar).findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        AppStart.settle();
        // Back on the home screen, the container holds a fragment of home's class, and the bar
        // shows the app name again.
        assertEquals(home.getClass(), screen().getClass());
        assertEquals(activity.getString(R.string.app_name), title());
    }

    @Test
    public void anArtistListsOnlyItsAlbums() throws Exception {
        final Fragment artists = tab(2);
        assertRows(artists, R.id.artist_name, "Ann", "Bob");
        // Row 0 is Ann, opened by a tap on the whole row.
        click(artists, 0, 0);
        final Fragment artist = screen();
        assertEquals("Ann", title());
        // Only Ann's albums are listed, East and North; Bob's South is left out.
        assertRows(artist, R.id.album_name, "East", "North");

        // Row 0 is East, whose one song is Delta.
        click(artist, 0, R.id.album_name);
        assertRows(screen(), R.id.title, "Delta");
    }

    @Test
    public void aPlaylistListsItsSongsInPlayOrder() throws Exception {
        final Fragment playlists = tab(3);
        assertRows(playlists, R.id.name, "Mix");
        click(playlists, 0, 0);
        final Fragment playlist = screen();
        assertEquals("Mix", title());
        // This is the play order set in setUp, not the title order Alpha, Beta, Delta.
        assertRows(playlist, R.id.title, "Delta", "Alpha", "Beta");
    }

    @Test
    public void deletingAPlaylistRemovesIt() throws Exception {
        final Fragment playlists = tab(3);
        assertRows(playlists, R.id.name, "Mix");
        // A tap while the list is being replaced is dropped.
        list(playlists).getAdapter().notifyDataSetChanged();
        click(playlists, 0, R.id.delete_playlist);
        // After the idle the rows are bound again, so this second tap opens the confirmation
        // dialog.
        shadowOf(getMainLooper()).idle();
        click(playlists, 0, R.id.delete_playlist);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no expected texts, the playlist list must now be empty.
        assertRows(playlists, R.id.name);
    }

    @Test
    public void withoutReadPermissionTheTabsEmptyWithoutThrowing() throws Exception {
        assertRows(tab(0), R.id.title, "Alpha", "Beta", "Delta", "Gamma");
        // Only the read permission is taken away and the store still holds the four songs, so the
        // empty tabs below come from the permission, not from an empty library.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reaches the home screen only; it must pass the refresh on to its tabs.
        activity.refreshFragments();
        assertRows(tab(0), R.id.title);
        // The playlists tab is fetched after the refresh, and the extra settle lets its loader
        // answer before the check.
        final Fragment playlists = tab(3);
        AppStart.settle();
        assertRows(playlists, R.id.name);
    }
}
