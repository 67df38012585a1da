/*
 * Robolectric tests of the sleep timer set from the drawer. The arc picks the minutes, the volume
 * is lowered near the end, and the end pauses playback and restores full volume. A timer can also
 * be cancelled, even from a recreated activity. Each test starts with one fifteen-minute song
 * playing, so playback does not end on its own within a test's clock.
 */
package com.garlevik.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlevik.musicplayer.loader.SongLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        controller = AppStart.launch("title,artist,album,year,track,duration,genre\nLong,Ann,A,2001,1,900000,Rock\n");
        activity = controller.get();
        activity.playList(new SongLoader(activity).loadSongs(), 0);
        AppStart.settle();
    }

    /** The drawer's sleep timer item; it opens the setup dialog or, while a timer runs, the time left. */
    AlertDialog timerItem() {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.action_sleep_timer, 0);
        AppStart.settle();
        // The dialog is taken as the latest one shown, so this only works after the item's action
        // has opened it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Drags the arc's thumb to the given minutes, then presses Start. */
    void setTimer(final int minutes) {
        final AlertDialog dialog = timerItem();
        final View arc = dialog.findViewById(R.id.seekArc);
        // The angle is six degrees per minute. The arc's bounds are centered in the view, so a
        // touch 60 pixels from the center along that angle is read back as the same minutes: for 1
        // minute the angle is 6 degrees, and 6 * 60 / 360 rounds to 1.
        final double angle = Math.toRadians(minutes * 6);
        final float x = arc.getWidth() / 2F + 60 * (float) Math.sin(angle);
        final float y = arc.getHeight() / 2F - 60 * (float) Math.cos(angle);
        // A down and an up at the same point are enough, because SeekArc sets the progress on both
        // and needs no move.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog's label shows the picked minutes, which proves the arc's listener has run.
        assertEquals(String.valueOf(minutes), ((TextView) dialog.findViewById(R.id.seekArcProgress)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The dialog hands a button's click to its listener through the main looper. */
    static void press(final AlertDialog dialog, final int button) {
        dialog.getButton(button).performClick();
        AppStart.settle();
    }

    static float volume() {
        // The shadow of the service's static media player reports the volume last set on it; the
        // left channel is the one checked.
        return shadowOf(PlayerService.mediaPlayer).getLeftVolume();
    }

    static void clock(final long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void aTimerOfOneMinuteFadesOutAndEndsPlaybackAfterAMinute() {
        setTimer(1);
        assertEquals("Playback stops in 1 minute", ShadowToast.getTextOfLatestToast());
        // At least 59 of the 60 seconds remain, because the task was scheduled just now.
        assertTrue(MainActivity.timerFuture.getDelay(TimeUnit.SECONDS) >= 59);
        final AlertDialog info = timerItem();
        // The time left is shown as minutes and seconds, between 0:50 and 0:59 right after the
        // start.
        assertTrue(((TextView) info.findViewById(R.id.time_left)).getText().toString().startsWith("0:5"));
        press(info, DialogInterface.BUTTON_POSITIVE);

        clock(55);
        // Five seconds before the end, the volume is at half.
        assertEquals(0.5F, volume(), 0.001F);
        clock(5);
        assertTrue(PlayerService.isPlaying());
        // The scheduler keeps real time, not the looper's: its task is run here, when the
        // looper's clock has reached the minute.
        ((Runnable) MainActivity.timerFuture).run();
        AppStart.settle();
        assertFalse(PlayerService.isPlaying());
        assertEquals(1F, volume(), 0F);
        // The timer is over: the item offers a new one.
        assertNotNull(timerItem().findViewById(R.id.seekArc));
    }

    @Test
    public void cancellingBeforeTheEndKeepsPlayingAtFullVolume() {
        setTimer(2);
        clock(115);
        assertEquals(0.5F, volume(), 0.001F);
        // The negative button of the time-left dialog cancels the timer.
        press(timerItem(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Sleep timer cancelled", ShadowToast.getTextOfLatestToast());
        // A further minute passes, beyond the two-minute mark, to show that nothing ends playback.
        clock(60);
        assertTrue(MainActivity.timerFuture.isCancelled());
        assertTrue(PlayerService.isPlaying());
        assertEquals(1F, volume(), 0F);
    }

    @Test
    public void aTimerCanBeCancelledAfterTheScreenIsRecreated() {
        setTimer(2);
        clock(115);
        // Recreation makes a new activity. The timer is held in MainActivity's static state, so
        // the new instance can still cancel it.
        activity = controller.recreate().get();
        AppStart.settle();
        press(timerItem(), DialogInterface.BUTTON_NEGATIVE);
        clock(60);
        assertTrue(PlayerService.isPlaying());
        assertEquals(1F, volume(), 0F);
    }

    @Test
    public void zeroMinutesStartsNothing() {
        // The arc is left at 0 minutes, so Start is refused.
        press(timerItem(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Choose at least one minute", ShadowToast.getTextOfLatestToast());
        // The next dialog has no time-left view, which means no timer is running.
        assertNull(timerItem().findViewById(R.id.time_left));
    }
}
