/*
 * Robolectric tests that pick items from the navigation drawer of a launched main activity and
 * check what follows: the equalizer screen and the settings it keeps, the exit item, and the song
 * list when the storage read permission is denied. Each test starts from setUp's launch with one
 * song. Robolectric does not start the equalizer screen itself, so openEqualizer builds it from
 * the intent the main activity sent.
 */
package com.garlevik.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.audiofx.BassBoost;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevik.musicplayer.activities.EqualizerActivity;
import com.garlevik.musicplayer.audiofx.AudioEffects;
import com.garlevik.musicplayer.loader.SongLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class DrawerItemsTest {
    /**
     * One song of 900000 ms, fifteen minutes, so it is still playing after the 55 seconds the exit
     * test lets pass.
     */
    static final String CSV = "title,artist,album,year,track,duration,genre\nLong,Ann,A,2001,1,900000,Rock\n";
    MainActivity activity;

    @Before
    public void setUp() {
        activity = AppStart.launch(CSV).get();
    }

    /**
     * Runs the drawer menu's action for the id, as a tap on the item would, then settles so the
     * action's results are in place before the test checks them.
     */
    void item(final MainActivity activity, final int id) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        AppStart.settle();
    }

    ActivityController<EqualizerActivity> openEqualizer() {
        item(activity, R.id.action_equalizer);
        // The intent comes from the main activity's shadow, and setup takes the new screen through
        // create, start and resume.
        final ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        AppStart.settle();
        return screen;
    }

    /** A step up with the arrow key, as a user moves a slider. */
    static SeekBar stepUp(final SeekBar slider) {
        // A right arrow key raises the slider by its key step through the same path as a user's
        // change, so the slider's listeners run.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        return slider;
    }

    @Test
    public void theEqualizerShowsTheEnginesBandsAndPresetsAndKeepsWhatIsChanged() {
        ActivityController<EqualizerActivity> screen = openEqualizer();
        ViewGroup bands = (ViewGroup) screen.get().findViewById(R.id.equalizer_layout);
        // Five bands. The third, at index 2, is the 910Hz band that the test moves.
        assertEquals(5, bands.getChildCount());
        assertEquals("910Hz", ((TextView) bands.getChildAt(2).findViewById(R.id.frequency)).getText().toString());
        final Spinner presets = (Spinner) screen.get().findViewById(R.id.presets_spinner);
        // Custom comes first, ahead of the engine's presets, so position 4 is Rock.
        assertEquals(5, presets.getCount());
        assertEquals("Custom", presets.getItemAtPosition(0));
        assertEquals("Rock", presets.getItemAtPosition(4));

        stepUp((SeekBar) bands.getChildAt(2).findViewById(R.id.seek_bar));
        assertEquals("+1dB", ((TextView) bands.getChildAt(2).findViewById(R.id.level)).getText().toString());
        stepUp((SeekBar) screen.get().findViewById(R.id.bassboost_slider));
        // The switch starts off and this click turns it on, as the check after reopening shows.
        screen.get().findViewById(R.id.switch_button).performClick();
        // Destroying the screen makes the reopened one read everything back instead of keeping its
        // own views.
        screen.pause().stop().destroy();

        // Band levels are read back from the equalizer that the player service attached to its
        // audio session.
        screen = openEqualizer();
        bands = (ViewGroup) screen.get().findViewById(R.id.equalizer_layout);
        // The single step, shown as +1dB, reads back as progress 1650 on the band's slider and 50
        // on the bass boost slider.
        assertEquals(1650, ((SeekBar) bands.getChildAt(2).findViewById(R.id.seek_bar)).getProgress());
        assertEquals(50, ((SeekBar) screen.get().findViewById(R.id.bassboost_slider)).getProgress());
        assertTrue(((SwitchCompat) screen.get().findViewById(R.id.switch_button)).isChecked());

        // A preset sets every band to its curve.
        ((Spinner) screen.get().findViewById(R.id.presets_spinner)).setSelection(4);
        AppStart.settle();
        // Rock's curve gives +5dB on the first band and -1dB on the 910Hz band, replacing the step
        // set by hand.
        assertEquals("+5dB", ((TextView) bands.getChildAt(0).findViewById(R.id.level)).getText().toString());
        assertEquals("-1dB", ((TextView) bands.getChildAt(2).findViewById(R.id.level)).getText().toString());

        // Turned off, the switch turns off the bass boost as well as the equalizer.
        screen.get().findViewById(R.id.switch_button).performClick();
        // Whether bass boost is on is read by reflection from AudioEffects' static field.
        assertFalse(((BassBoost) ReflectionHelpers.getStaticField(AudioEffects.class, "bassBoost")).getEnabled());
        screen.pause().stop().destroy();

        // The chosen preset outlasts the player's audio session: a new start makes a new one.
        activity = AppStart.launch(CSV).get();
        screen = openEqualizer();
        // Position 4 and the first band's +5dB are both still there after a new launch.
        assertEquals(4, ((Spinner) screen.get().findViewById(R.id.presets_spinner)).getSelectedItemPosition());
        bands = (ViewGroup) screen.get().findViewById(R.id.equalizer_layout);
        assertEquals("+5dB", ((TextView) bands.getChildAt(0).findViewById(R.id.level)).getText().toString());
    }

    @Test
    public void exitEndsTheTimerAndPlaybackAndStopsTheService() {
        activity.playList(new SongLoader(activity).loadSongs(), 0);
        AppStart.settle();
        // A one-minute timer. After 55 seconds the volume is lowered, so the checks after exit
        // show that exit restores it.
        activity.startSleepTimer(1);
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        item(activity, R.id.nav_exit);
        // Exit cancels the pending timer task, stops playback and sets the volume back to 1 before
        // the activity finishes.
        assertTrue(MainActivity.timerFuture.isCancelled());
        assertFalse(PlayerService.isPlaying());
        assertEquals(1F, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0F);
        assertTrue(activity.isFinishing());
        // The stop of the service only shows after the main looper runs a further half second.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        final Application app = RuntimeEnvironment.getApplication();
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutTheReadPermissionTheListsStayEmpty() {
        // With the permission granted, the list holds the one song from the CSV.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A new activity built after the denial loads no songs, so its list is empty.
        final MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.settle();
        assertEquals(0, ((RecyclerView) denied.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
