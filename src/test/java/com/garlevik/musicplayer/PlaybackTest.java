/*
 * Robolectric tests of playback through the main activity and the player service. They cover
 * starting a list at a position, the mini player's buttons, the order of queued and next songs,
 * queue moves around the playing song, a restart of the service, and a request made while the
 * service is unbound. The three songs last 5, 6 and 7 seconds, so advancing the main looper by a
 * song's length plays it to its end.
 */
package com.garlevik.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garlevik.musicplayer.loader.SongLoader;
import com.garlevik.musicplayer.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    static final String CSV = "title,artist,album,year,track,duration,genre\n"
            + "Alpha,Ann,First,2001,1,5000,Rock\nBeta,Bob,First,2001,2,6000,Rock\n"
            + "Gamma,Cid,Second,1999,1,7000,Pop\n";
    ActivityController<MainActivity> controller;
    MainActivity activity;
    List songs;

    @Before
    public void setUp() {
        // The controller is kept so a test can pause and resume the activity.
        controller = AppStart.launch(CSV);
        activity = controller.get();
        // The tests index the songs in CSV order: Alpha, Beta, Gamma.
        songs = new SongLoader(activity).loadSongs();
    }

    String shown(final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(final int id) {
        activity.findViewById(id).performClick();
        AppStart.settle();
    }

    /**
     * Advances the main looper's clock, which moves the playing position and runs the
     * once-a-second updates.
     */
    static void play(final long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playingAListFromAPositionShowsThatSongInTheMiniPlayer() {
        activity.playList(songs, 1);
        AppStart.settle();
        assertEquals("Beta", shown(R.id.song_title));
        assertEquals("Bob", shown(R.id.song_artist));
        play(2000);
        assertTrue(PlayerService.isPlaying());
        // The position must be within 100 ms of the 2000 ms played.
        assertEquals(2000, PlayerService.getPlayerPosition(), 100);
        // The progress bar follows once a second.
        final int progress = ReflectionHelpers.getField(activity.findViewById(R.id.progress_bar), "progress");
        // The progress is read by reflection from the bar's field. The tolerance of 1000 allows
        // for the bar updating only once a second.
        assertEquals(2000, progress, 1000);
    }

    @Test
    public void nextPreviousPauseAndResumeChangeWhatPlays() {
        activity.playList(songs, 0);
        AppStart.settle();
        click(R.id.quick_next);
        assertEquals("Beta", shown(R.id.song_title));
        click(R.id.quick_prev);
        assertEquals("Alpha", shown(R.id.song_title));
        play(1000);
        click(R.id.quick_play_pause_toggle);
        assertTrue(PlayerService.isPaused());
        // One second passes while paused, and the position must not move.
        play(1000);
        click(R.id.quick_play_pause_toggle);
        assertTrue(PlayerService.isPlaying());
        // Resumed where it paused, not restarted.
        assertEquals(1000, PlayerService.getPlayerPosition(), 100);
        // The last song ends playback; next there changes nothing.
        click(R.id.quick_next);
        // From Alpha, three presses of next reach Beta, then Gamma, then stay on Gamma.
        click(R.id.quick_next);
        click(R.id.quick_next);
        assertEquals("Gamma", shown(R.id.song_title));
        // Gamma's 7000 ms play to the end, and with no song after it playback stops.
        play(7000);
        assertFalse(PlayerService.isPlaying());
    }

    @Test
    public void queuedSongAndNextSongPlayInThatOrder() {
        activity.playList(songs.subList(0, 1), 0);
        activity.pendingPlayback.addToQueue((Song) songs.get(2));
        // Beta is set as next after Gamma was queued, yet Beta still plays first: Alpha, then Beta
        // after 5000 ms, then Gamma after 6000 ms more.
        activity.pendingPlayback.setAsNextTrack((Song) songs.get(1));
        AppStart.settle();
        play(5000);
        assertEquals("Beta", shown(R.id.song_title));
        play(6000);
        assertEquals("Gamma", shown(R.id.song_title));
    }

    @Test
    public void movesOfAndAcrossThePlayingSongKeepItsPlaceInTheQueue() {
        activity.playList(songs, 1);
        // Trace, taking a move as removal then insertion. Alpha, Beta, Gamma with Beta playing
        // becomes Alpha, Gamma, Beta; then Gamma, Beta, Alpha; then Alpha, Gamma, Beta. Beta is
        // still playing throughout, so previous gives Gamma.
        activity.playerService.moveQueueItem(1, 2);
        activity.playerService.moveQueueItem(0, 2);
        activity.playerService.moveQueueItem(2, 0);
        AppStart.settle();
        assertEquals("Beta", shown(R.id.song_title));
        click(R.id.quick_prev);
        assertEquals("Gamma", shown(R.id.song_title));
    }

    @Test
    public void aNextSongOnAnEmptyQueueIsQueued() {
        // Nothing plays and the queue is empty, so the next song becomes the queue and the play
        // button plays it.
        activity.pendingPlayback.setAsNextTrack((Song) songs.get(2));
        click(R.id.quick_play_pause_toggle);
        assertEquals("Gamma", shown(R.id.song_title));
    }

    @Test
    public void theQueueSurvivesARestartOfTheService() {
        activity.playList(songs, 0);
        // The queue becomes Gamma, Alpha, Beta before the service is destroyed.
        activity.playerService.moveQueueItem(2, 0);
        activity.playerService.onDestroy();
        // A fresh service, created without the activity, must find the same three songs in the
        // moved order.
        final PlayerService restarted = Robolectric.buildService(PlayerService.class).create().get();
        assertEquals("Gamma", ((Song) restarted.getQueue().get(0)).getTitle());
        assertEquals(3, restarted.getQueue().size());
        restarted.play();
        assertEquals("Gamma", PlayerService.getSongTitle());
    }

    @Test
    public void aRequestMadeBeforeTheServiceIsBoundRunsOnceItBinds() {
        // While paused, the activity does not hold the service, so the request has to wait.
        controller.pause();
        activity.pendingPlayback.playSongs(songs);
        assertFalse(PlayerService.isPlaying());
        // Resuming binds the service again, and the waiting request plays the list from Alpha.
        controller.resume();
        AppStart.settle();
        assertEquals("Alpha", shown(R.id.song_title));
        assertTrue(PlayerService.isPlaying());
    }
}
