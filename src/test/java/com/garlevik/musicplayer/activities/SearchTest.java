/*
 * Drives the search screen as a user would, over a MainActivity launched from a four-song library.
 * The menu action starts SearchActivity for a result, and each typed query is read back from its
 * list. A tapped row or menu item finishes SearchActivity, and MainActivity then receives the
 * result and acts on it. openSearch and back hand control between the two activities in the
 * system's order: pause below, start above, stop below, then restart, deliver the result, resume.
 * Each openSearch must therefore be paired with a back once SearchActivity has finished.
 */
package com.garlevik.musicplayer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.SongListAdapter;
import com.garlevik.musicplayer.fragments.AlbumFragment;
import com.garlevik.musicplayer.fragments.ArtistFragment;
import com.garlevik.musicplayer.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    // "moon" is in one artist's name, one album's name and one song's title (ids 1..4).
    static final String CSV = "title,artist,album,year,track,duration,genre,art\n"
            + "Blue Moon,Ella,Standards,1990,1,200000,Jazz,\nWalking,Moon Unit,Steps,1992,1,180000,Pop,\n"
            + "Night Song,Ella,Moonlight,1995,2,150000,Jazz,\nSunrise,Sol,Dawn,2000,1,160000,Rock,\n";
    /**
     * Shared by the helpers: main lives for the whole test, while search and request are replaced
     * by each openSearch and read by the back that follows it.
     */
    ActivityController<MainActivity> main;
    SearchActivity search;
    Intent request;

    @Before
    public void setUp() {
        main = AppStart.launch(CSV);
    }

    /** The search action, as a user taps it: SearchActivity comes up over MainActivity. */
    void openSearch() {
        shadowOf(main.get()).clickMenuItem(R.id.action_search);
        // The intent is kept so that back can hand the result to MainActivity under this same
        // request.
        request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), request.getComponent().getClassName());
        main.pause();
        // setup runs create, start and resume; doing it between MainActivity's pause and stop
        // mirrors how one activity comes up over another.
        search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        main.stop();
    }

    /** Types into the search view and returns the rows' titles once the three loaders answered. */
    List<String> type(final String text) throws Exception {
        ((SearchView) search.getSupportActionBar().getCustomView()).setQuery(text, false);
        // settle runs the main looper and waits out the loader and image pools, so the three
        // loaders have delivered before their flags are checked.
        AppStart.settle();
        assertTrue(search.artistsLoaded && search.albumsLoaded && search.songsLoaded);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.list_view);
        final List<String> shown = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, top to bottom, by their title view.
        for (int row = 0; row < list.getChildCount(); row++)
            shown.add(((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString());
        return shown;
    }

    View row(final int position) {
        return ((RecyclerView) search.findViewById(R.id.list_view)).getChildAt(position);
    }

    /** The search screen has finished: MainActivity comes back with its result. */
    void back() {
        assertTrue(search.isFinishing());
        // MainActivity is restarted before the result arrives and resumed after it; settle then
        // lets the fragment change or the playback start that the result causes finish.
        main.restart();
        shadowOf(main.get()).receiveResult(request, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        main.resume();
        AppStart.settle();
    }

    @Test
    public void typingListsMatchingArtistsAlbumsAndSongsOnly() throws Exception {
        openSearch();
        // Nothing typed: nothing listed.
        assertEquals(Arrays.asList(), type(""));
        // Rows come grouped as artists, albums, songs: Moon Unit matches as an artist, Moonlight
        // as an album, Blue Moon as a song; Walking and Night Song are not listed, since only
        // their artist or album contains the query.
        assertEquals(Arrays.asList("Moon Unit", "Moonlight", "Blue Moon"), type("moon"));
        // The empty view stays hidden while there are rows, and shows for a query like zzz that
        // matches nothing.
        assertEquals(View.GONE, search.emptyView.getVisibility());
        assertEquals(Arrays.asList(), type("zzz"));
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }

    @Test
    public void eachChoiceDoesItsJobInMainActivity() throws Exception {
        openSearch();
        type("moon");
        // Row 0 is the artist Moon Unit; choosing it finishes the search, and MainActivity opens
        // an artist screen titled with that name.
        row(0).performClick();
        back();
        Fragment shown = main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ArtistFragment);
        assertEquals("Moon Unit", main.get().getSupportActionBar().getTitle());

        openSearch();
        type("moon");
        // Row 1 is the album Moonlight, which opens as an album screen.
        row(1).performClick();
        back();
        shown = main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof AlbumFragment);
        assertEquals("Moonlight", main.get().getSupportActionBar().getTitle());

        openSearch();
        type("moon");
        // Row 2 is the song Blue Moon, which starts playback instead of opening a screen.
        row(2).performClick();
        back();
        assertTrue(PlayerService.isPlaying());
        assertEquals("Blue Moon", PlayerService.getSongTitle());

        // The song menu: to the end of the queue, right after the playing song, to the end.
        songMenu("sunrise", R.id.add_to_queue);
        songMenu("walking", R.id.set_as_next_track);
        songMenu("night", R.id.add_to_queue);
        // The mini player's next button walks the queue: Blue Moon, Walking, Sunrise, Night Song.
        for (final String title : Arrays.asList("Walking", "Sunrise", "Night Song")) {
            main.get().findViewById(R.id.quick_next).performClick();
            assertEquals(title, PlayerService.getSongTitle());
        }
    }

    /**
     * Each query used here matches a song title only, since no artist or album name contains
     * sunrise, walking or night, so row 0 is that song and has a menu button.
     */
    void songMenu(final String text, final int item) throws Exception {
        openSearch();
        type(text);
        row(0).findViewById(R.id.menu_button).performClick();
        // The item runs as if tapped on the popup Robolectric recorded last; back then checks that
        // this finished SearchActivity.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        back();
    }

    @Test
    public void savedTagsComeBackAndTheHomeListsShowThem() throws Exception {
        openSearch();
        type("sunrise");
        row(0).findViewById(R.id.menu_button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit_tags, 0);
        // Idling lets the tag editor dialog open before it is fetched.
        shadowOf(getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.title)).setText("Sundown");
        // Saving writes the new title and sets the search screen's result before back is called.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        // The result carries this action, and after back the home list is expected to show the new
        // title.
        assertEquals("resfresh", shadowOf(search).getResultIntent().getAction());
        back();
        final Fragment home = main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The home screen's first pager tab is found by the tag FragmentPagerAdapter gives it,
        // android:switcher:<pager id>:<position>.
        final RecyclerView songs = (RecyclerView) home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.recycler_view);
        final List<String> titles = new ArrayList<>();
        // The adapter's song list is read instead of the laid-out rows, so Sundown is found even
        // if its row is off screen.
        for (final Object song : ((SongListAdapter) songs.getAdapter()).getSongs())
            titles.add(((Song) song).getTitle());
        assertTrue(titles.toString(), titles.contains("Sundown"));
    }
}
