/*
 * Robolectric tests of the full player screen, opened from the main activity's track info while
 * three songs play from Alpha. They check its title and queue, reordering the queue by drag, a
 * drag released below the rows, and seeking from the bar. Touch events are dispatched straight to
 * the views, with times from the uptime clock, as a real finger would produce.
 */
package com.garlevik.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.loader.SongLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppStart;

/**
 * The tall screen size lets all three queue rows be laid out, so getChildCount and getChildAt
 * cover the whole queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayerScreenTest {
    PlayerActivity player;

    @Before
    public void setUp() {
        final MainActivity main = AppStart.launch("title,artist,album,year,track,duration,genre\n"
                + "Alpha,Ann,First,2001,1,5000,Rock\nBeta,Bob,First,2001,2,6000,Rock\n"
                + "Gamma,Cid,Second,1999,1,7000,Pop\n").get();
        main.playList(new SongLoader(main).loadSongs(), 0);
        // The click starts the player screen with an intent, which Robolectric records; the test
        // then builds the activity from that intent.
        main.findViewById(R.id.track_info).performClick();
        player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.settle();
    }

    String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void touch(final View view, final int action, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        // Down and event times both come from the uptime clock, so gesture handling that measures
        // time between events sees real values.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theScreenShowsThePlayingSongAndTheQueue() {
        assertEquals("Alpha", text(player.getWindow().getDecorView(), R.id.player_title));
        final RecyclerView queue = (RecyclerView) player.findViewById(R.id.queue_view);
        // Three rows, one per queued song, in queue order.
        assertEquals(3, queue.getChildCount());
        assertEquals("Gamma", text(queue.getChildAt(2), R.id.title));
    }

    @Test
    public void draggingARowChangesWhatPlaysNext() {
        final RecyclerView queue = (RecyclerView) player.findViewById(R.id.queue_view);
        final View last = queue.getChildAt(2);
        final View upper = queue.getChildAt(1);
        // The finger goes down on the last row's handle and up on the row above.
        touch(queue, MotionEvent.ACTION_DOWN, 10, last.getTop() + 10);
        // Moving onto the row above puts Gamma ahead of Beta, so the queue becomes Alpha, Gamma,
        // Beta.
        touch(queue, MotionEvent.ACTION_MOVE, 10, upper.getTop() + 10);
        touch(queue, MotionEvent.ACTION_UP, 10, upper.getTop() + 10);
        AppStart.settle();
        player.findViewById(R.id.player_next).performClick();
        AppStart.settle();
        // Next from Alpha now plays Gamma, and the screen's title follows.
        assertEquals("Gamma", PlayerService.getSongTitle());
        assertEquals("Gamma", text(player.getWindow().getDecorView(), R.id.player_title));
    }

    @Test
    public void aReleaseBelowTheRowsEndsTheDrag() {
        final RecyclerView queue = (RecyclerView) player.findViewById(R.id.queue_view);
        final View last = queue.getChildAt(2);
        // The finger goes down on the last row's handle at x 10, then moves 10 pixels below the
        // row's bottom, where there is no row.
        touch(queue, MotionEvent.ACTION_DOWN, 10, last.getTop() + 10);
        touch(queue, MotionEvent.ACTION_MOVE, 10, last.getBottom() + 10);
        touch(queue, MotionEvent.ACTION_UP, 10, last.getBottom() + 10);
        // A second of looper time lets any end-of-drag work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The dragged row must be visible again, which shows the drag ended.
        assertEquals(View.VISIBLE, last.getVisibility());
    }

    @Test
    public void seekingFromTheBarMovesThePosition() {
        final View bar = player.findViewById(R.id.player_seek_bar);
        // The middle of the bar's width.
        final float middle = bar.getWidth() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f);
        AppStart.settle();
        // Alpha lasts 5000 ms, so the middle of the bar is about 2500 ms, checked within 200 ms.
        assertEquals(2500, PlayerService.getPlayerPosition(), 200);
    }
}
