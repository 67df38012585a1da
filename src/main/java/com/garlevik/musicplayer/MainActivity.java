/*
 * Main screen of the player: it hosts the navigation drawer, a fragment container, a mini player
 * bar with play/pause, previous and next buttons, banner and interstitial ads, and a sleep timer.
 * onResume binds and starts PlayerService and registers a receiver for its playback broadcasts,
 * and onPause undoes both; the update methods read the track state from PlayerService's static
 * getters. The sleep timer keeps its state in static fields that are shared with the static
 * stopSleepTimer. Results from other activities are stored in onActivityResult and acted on later,
 * in onPostResume.
 */
package com.garlevik.musicplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevik.musicplayer.artwork.AlbumArtLoader;
import com.garlevik.musicplayer.artwork.ArtistImageLoader;
import com.garlevik.musicplayer.audiofx.AudioEffects;
import com.garlevik.musicplayer.dialogs.AboutDialog;
import com.garlevik.musicplayer.fragments.AlbumFragment;
import com.garlevik.musicplayer.fragments.ArtistFragment;
import com.garlevik.musicplayer.fragments.MainFragment;
import com.garlevik.musicplayer.fragments.RefreshableFragment;
import com.garlevik.musicplayer.model.Album;
import com.garlevik.musicplayer.model.Artist;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.utils.ActivityLauncher;
import com.garlevik.musicplayer.utils.AppInitializer;
import com.garlevik.musicplayer.utils.PlaybackUtils;
import com.garlevik.musicplayer.utils.SeekArc;
import com.garlevik.musicplayer.utils.SleepTimerTask;
import com.garlevik.musicplayer.widgets.ProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Main-thread handler for progressRunnable: updateUi posts the runnable only while playing,
     * and onPause removes it.
     */
    final Handler uiHandler = new Handler();
    @SuppressWarnings("deprecation")
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    DrawerLayout drawerLayout;
    PlayerService playerService;
    /**
     * Carries out the play_song, add_to_queue and set_as_next_track requests that onPostResume
     * reads from a returned intent.
     */
    PendingPlayback pendingPlayback;
    /**
     * Keeps the bind and receiver registration in onResume paired with the unbind and unregister
     * in onPause, so neither side runs twice.
     */
    boolean serviceBound = false;

    private NavigationView navigationView;
    /**
     * Holds the delayed tasks: the service stop 500 ms later and the drawer close 300 ms after a
     * menu pick.
     */
    private final Handler delayedHandler = new Handler();

    /**
     * A result from request 234 is held here until onPostResume handles it and sets it back to
     * null.
     */
    private Intent resultIntent;
    private ProgressBar progressBar;
    /**
     * Static, so the timer state is shared by all instances and can be read by the static
     * stopSleepTimer.
     */
    private static boolean timerActive;
    /**
     * Set only by startSleepTimer; code that reads it without a null check runs only after a timer
     * was started.
     */
    static ScheduledFuture timerFuture;

    /**
     * The visible countdown, kept so that cancelSleepTimer can stop it along with the scheduled
     * task.
     */
    private static CountDownTimer sleepTimer;

    /**
     * These helpers all take the activity so they can call back into its package-private methods.
     */
    private final View.OnClickListener clickListener = new ControlClickListener(this);
    final Runnable progressRunnable = new ProgressRunnable(this);
    private final BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);
    private final ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    /**
     * Rebuilds an Album from a result intent's extras; a missing key yields 0 or null, as Bundle
     * getters do.
     */
    private Album parseAlbum(Bundle bundle) {
        long id = bundle.getLong("id");
        String name = bundle.getString("name");
        String artist = bundle.getString("artist");
        int year = bundle.getInt("year");
        int songCount = bundle.getInt("track_count");

        return new Album(id, name, artist, year, songCount);
    }

    /**
     * Converts the chosen minutes to milliseconds and schedules SleepTimerTask. For 15 minutes: 15
     * * 60 * 1000 = 900000 ms, and the toast reads the stop text, then 15, then the plural minute
     * word. A value of 0 gives a delay of 0, which only shows the impossible message and schedules
     * nothing.
     */
    void startSleepTimer(int timeLeft) {
        final String cet_impossible = getString(R.string.impossible);
        final String minute_singulier = getString(R.string.minute_singulier);
        final String minute_pluriel = getString(R.string.minute_pluriel);
        final String arret = getString(R.string.arret);

        // Each started timer gets its own single-thread scheduler, shut down once its task is
        // scheduled, so that its thread ends at the task's time instead of lingering.
        final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        int delay = timeLeft * 60 * 1000;

        if ( delay == 0 ) Toast.makeText(this, cet_impossible, Toast.LENGTH_LONG ).show();

        else {
            // Only exactly 1 takes the singular word; 0 never gets here.
            String minute = (timeLeft != 1) ? minute_pluriel : minute_singulier;
            timerFuture = scheduler.schedule(new SleepTimerTask(this), delay, TimeUnit.MILLISECONDS);
            scheduler.shutdown();
            Toast.makeText(this, arret + " " + timeLeft + " " + minute, Toast.LENGTH_LONG).show();

            // Setting the flag and refreshing the service comes after scheduling, so the service
            // sees an active timer only once the task exists.
            timerActive = true;
            PlaybackUtils.setTimerActive(true);
            PlaybackUtils.refresh(playerService);

            // Starts the countdown last, with the same delay, so the countdown and the scheduled
            // task run for the same length of time.
            startCountdown(delay);
        }
    }

    /**
     * Artist extras use their own key names, such as artist_id, not the album keys.
     */
    private Artist parseArtist(Bundle bundle) {
        long id = bundle.getLong("artist_id");
        String name = bundle.getString("artist_name");
        int albumCount = bundle.getInt("album_count");
        int songCount = bundle.getInt("track_count");

        return new Artist(id, name, albumCount, songCount);
    }

    /**
     * Picks the tick interval for SleepCountdownTimer and keeps the started timer in the static
     * sleepTimer field.
     */
    private void startCountdown(int delay) {
        final int SECOND = 1000;
        final int MINUTE = 60 * SECOND;

        // Long timers tick once a minute, short ones once a second.
        short minutes = (short) (delay / MINUTE);
        // For a delay of 900000 ms: 900000 / 60000 = 15, which is above 10, so ticks come once a
        // minute. Exactly 10 minutes still ticks every second.
        boolean showMinutes = (minutes > 10);
        int interval = showMinutes ? MINUTE : SECOND;

        sleepTimer = new SleepCountdownTimer(this, delay, interval, showMinutes).start();
    }

    /**
     * Song extras use song_ prefixed keys; album id and duration default to 0 when absent.
     */
    private Song parseSong(Bundle bundle) {
        long id = bundle.getLong("song_id");
        String title = bundle.getString("song_title");
        String artist = bundle.getString("song_artist");
        String album = bundle.getString("song_album");
        long albumId = bundle.getLong("song_album_id");
        int trackNumber = bundle.getInt("song_track_number");
        int duration = bundle.getInt("song_duration");

        return new Song(id, title, artist, album, albumId, trackNumber, duration);
    }

    /**
     * Static so it can be called without an activity instance; it cancels only the scheduled task
     * and clears both timer flags. The countdown, the volume and the service refresh are left
     * alone.
     */
    public static void stopSleepTimer() {
        if (timerActive) timerFuture.cancel(true);
        PlaybackUtils.setTimerActive(false);
        timerActive = false;
    }

    private void showAbout() {
        AboutDialog newFragment = new AboutDialog();
        newFragment.show(getSupportFragmentManager(), "about");
    }

    /**
     * Replaces the container content without adding to the back stack, so the home fragment is the
     * root that Up falls back to.
     */
    private void showHomeFragment() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MainFragment.newInstance()).commit();
    }

    /**
     * Refreshes the text and the button, then starts the repeating progress updates only while a
     * track is playing. Nothing happens while no service is bound.
     */
    final void updateUi() {
        if (playerService != null) {
            updateTrackInfo();
            updatePlayPauseButton();

            if (PlayerService.isPlaying())
                uiHandler.post(progressRunnable);
        }
    }

    /**
     * The button shows the pause icon while playing and the play icon otherwise.
     */
    final void updatePlayPauseButton() {
        if (playerService != null) {
            final ImageButton toggle = (ImageButton) findViewById(R.id.quick_play_pause_toggle);

            if (PlayerService.isPlaying()) {
                assert toggle != null;
                toggle.setImageResource(R.drawable.musicplayer_pause);
            } else {
                assert toggle != null;
                toggle.setImageResource(R.drawable.musicplayer_play);
            }
        }
    }

    /**
     * Null title or artist leaves the previous text in place; a duration of -1 skips setting the
     * progress bar's maximum and position.
     */
    @SuppressLint("PrivateResource")
    final void updateTrackInfo() {
        final String title = PlayerService.getSongTitle();
        final String artist = PlayerService.getArtistName();

        if (title != null)
            ((TextView) findViewById(R.id.song_title)).setText(title);

        if (artist != null)
            ((TextView) findViewById(R.id.song_artist)).setText(artist);

        final int duration = PlayerService.getTrackDuration();

        if (duration != -1) {
            progressBar.setMax(duration);
            updateProgress();
        }
    }

    /**
     * Reads the current position from the service's static state and moves the bar to it; it is
     * skipped while unbound.
     */
    final void updateProgress() {
        if (playerService != null) {
            final int position = PlayerService.getPlayerPosition();
            progressBar.setProgress(position);
        }
    }

    /**
     * Builds the timer picker from a layout with a SeekArc. The change listener gets the progress
     * label to update, and the Start listener gets the SeekArc so the chosen value can be read
     * when the button is pressed.
     */
    private void showSleepTimerDialog() {
        final String start = getString(R.string.start);
        final String cancel = getString(R.string.cancel);

        final View seekArcLayout = getLayoutInflater().inflate(R.layout.date_picker_dialog, null);
        final SeekArc seekArc = (SeekArc) seekArcLayout.findViewById(R.id.seekArc);
        final TextView progressText = (TextView) seekArcLayout.findViewById(R.id.seekArcProgress);

        seekArc.setOnSeekArcChangeListener(new SeekArcListener(this, progressText));

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(start, new SetTimerListener(this, seekArc));
        builder.setNegativeButton(cancel, new CancelTimerListener(this));
        builder.setView(seekArcLayout);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called only while timerActive is true, so timerFuture is set. A negative remaining delay
     * means the task's time has already passed, so the timer is cleared instead of showing the
     * dialog.
     */
    private void showTimerInfoDialog() {
        final String ok = getString(R.string.continuer);
        final String cancelLabel = getString(R.string.cancel_timer);

        if((timerFuture.getDelay(TimeUnit.MILLISECONDS)) < 0 ) cancelSleepTimer();

        else {
            final View timerInfoLayout = getLayoutInflater().inflate(R.layout.timer_info_dialog, null);
            final TextView time_left_tv = (TextView) timerInfoLayout.findViewById(R.id.time_left);
            final String stop = getString(R.string.stop_timer);

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setPositiveButton(ok, new ContinueTimerListener(this))
                    .setNegativeButton(cancelLabel, new ToastClickListener(this, stop))
                    .setView(timerInfoLayout)
                    .create();

            // TimerInfoUpdater starts from the task's remaining milliseconds and ticks every 1000
            // ms, with the label and the dialog it updates.
            new TimerInfoUpdater(this, timerFuture.getDelay(TimeUnit.MILLISECONDS), 1000, time_left_tv, dialog).start();

            dialog.show();
        }
    }

    /**
     * Undoes startSleepTimer: it cancels the task and the countdown and resets the volume to 1.0,
     * but only if a timer was running. The flags are cleared and the service refreshed in every
     * case.
     */
    final void cancelSleepTimer() {
        if (timerActive) timerFuture.cancel(true);

        if (timerActive) {
            timerFuture.cancel(true);

            sleepTimer.cancel();

            PlayerService.setVolume(1.0F);
        }
        timerActive = false;
        PlaybackUtils.setTimerActive(false);
        PlaybackUtils.refresh(playerService);
    }

    /**
     * Shuts down in order: timer, playback, volume. The stop is posted before finish, so it runs
     * after the activity has gone.
     */
    final void exitApp() {
        if (timerActive) cancelSleepTimer();

        if (PlayerService.isPlaying()) playerService.pause();

        PlayerService.setVolume(1.0F);

        scheduleStop();
        releaseResources();

        finish();
    }

    /**
     * Posts StopServiceTask 500 ms later on delayedHandler rather than running it at once.
     */
    private void scheduleStop() {
        delayedHandler.postDelayed(new StopServiceTask(this), 500);
    }

    /**
     * Clears the caches of both image loaders; also used by onLowMemory.
     */
    private void releaseResources() {
        ArtistImageLoader.getInstance().clearCache();
        AlbumArtLoader.getInstance().clearCache();
    }

    /**
     * Checks three permissions in turn. Each missing one either shows a PermissionDialog with an
     * explanation, when the platform asks for a rationale, or requests it directly with code 1
     * (read storage), 3 (write storage) or 2 (phone state).
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                PermissionDialog.showDialog(this, getString(R.string.permission_read_external_storage), new ReadStoragePermissionListener(this));

            else
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                PermissionDialog.showDialog(this, getString(R.string.permission_write_external_storage), new WriteStoragePermissionListener(this));

            else
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))
                PermissionDialog.showDialog(this, getString(R.string.permission_read_phone_state), new PhoneStatePermissionListener(this));

            else
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
        }
    }

    /**
     * When no network is active, getActiveNetworkInfo returns null. The call on it then throws,
     * and the catch turns that, like any other failure here, into false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo.isConnectedOrConnecting();
        } catch (Exception e) { return false; }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Adds the replacement to the back stack, so Up or Back returns to the previous fragment.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A no-op while playerService is null, for instance after onPause has cleared it.
     */
    public void playSong(Song song) {
        if (playerService != null)
            playerService.playSong(song);
    }

    /**
     * Hands the whole list and the start position to the service; the true flag is passed through
     * to setQueue.
     */
    public void playList(List list, int positionRaw) {
        if (playerService != null)
            playerService.setQueue(list, positionRaw, true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes 300 ms later whatever item was chosen, and the method always returns
        // true.
        delayedHandler.postDelayed(new CloseDrawerTask(this), 300);

        final int id = item.getItemId();

        switch (id) {
            case R.id.action_equalizer:
                ActivityLauncher.startEqualizer(this);
                break;

            case R.id.action_sleep_timer:
                // One menu item serves both cases: it sets a new timer when none is running, and
                // otherwise shows the time left.
                if (!timerActive) showSleepTimerDialog();
                else showTimerInfoDialog();
                break;

            case R.id.nav_help:
                showAbout();
                break;

            case R.id.nav_exit:
                exitApp();
                break;
        }
        return true;
    }

    /**
     * Every non-null fragment in the manager is cast to RefreshableFragment, so a fragment of any
     * other type there would throw ClassCastException.
     */
    public void refreshFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments)
            if (fragment != null)
                ((RefreshableFragment) fragment).refresh();
    }

    /**
     * Creates a new interstitial each time, using the ad unit from the FULLSCREEN string;
     * showInterstitialAd shows it only once it has loaded.
     */
    @SuppressWarnings("deprecation")
    void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result for request code 234 is kept; others are dropped.
        if (requestCode == 234)
            if (resultCode == Activity.RESULT_OK) resultIntent = intent;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All ad setup sits in this try, so an ad failure is printed and startup goes on with the
        // rest of onCreate.
        try {
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.g);

            adView.setAdUnitId(getResources().getString(R.string.BANNER));

            final AdRequest adRequest = new AdRequest.Builder().build();

            LinearLayout layout = (LinearLayout) findViewById(R.id.linear_add);

            // The banner is added to the layout only when a network is up, but loadAd is still
            // called in every case.
            if (isNetworkAvailable()) {
                layout.addView(adView);
            }

            adView.loadAd(adRequest);

            loadInterstitialAd();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Permissions are asked for before the service is bound in onResume.
        requestPermissions();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        pendingPlayback = new PendingPlayback(this);

        findViewById(R.id.quick_play_pause_toggle).setOnClickListener(clickListener);
        findViewById(R.id.track_info).setOnClickListener(clickListener);
        findViewById(R.id.quick_prev).setOnClickListener(clickListener);
        findViewById(R.id.quick_next).setOnClickListener(clickListener);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppInitializer.init(this);
        AlbumArtLoader.initialize(this);
        ArtistImageLoader.initialize(this);

        AudioEffects.loadSettings(this);

        // On recreation the fragment manager restores the earlier fragments, so the home fragment
        // is added only on first creation.
        if (savedInstanceState == null) {
            showHomeFragment();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        assert drawerLayout != null;
        // Back closes an open drawer; then the key is consumed and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Drops both image caches when the system is short of memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        releaseResources();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                final FragmentManager fragmentManager = getSupportFragmentManager();

                // Up goes back one fragment while the back stack has entries; otherwise it
                // replaces the container with a fresh home fragment.
                if (fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStack();

                else
                    showHomeFragment();
                break;

            case R.id.action_search:

                ActivityLauncher.startSearch(this);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * If nothing is playing, a stop is scheduled. playerService is cleared before unbinding, so UI
     * calls that come in meanwhile see no service. The receiver is unregistered only if it was
     * registered, since unregistering an unknown receiver throws.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!PlayerService.isPlaying())
            scheduleStop();

        if (serviceBound) {
            playerService = null;
            unregisterReceiver(playbackReceiver);
            unbindService(serviceConnection);
            serviceBound = false;
        }

        uiHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Handling is moved here from onActivityResult so that the fragment transactions in
     * showFragment run after the activity has resumed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (resultIntent != null) {
            final Bundle intentExtras = resultIntent.getExtras();

            if (resultIntent.getAction().equals("resfresh"))
                refreshFragments();

            else if (resultIntent.getAction().equals("show_album")) {
                final Album album = parseAlbum(intentExtras);
                showFragment(AlbumFragment.newInstance(album));
            } else if (resultIntent.getAction().equals("show_artist")) {
                final Artist artist = parseArtist(intentExtras);
                showFragment(ArtistFragment.newInstance(artist));
            } else {
                // Any action besides the first three is read as a song. Actions other than the
                // three song actions then do nothing with it.
                final Song song = parseSong(intentExtras);

                if (resultIntent.getAction().equals("play_song")) {
                    final ArrayList<Song> songs = new ArrayList<>();
                    songs.add(song);
                    pendingPlayback.playSongs(songs);
                } else if (resultIntent.getAction().equals("add_to_queue")) pendingPlayback.addToQueue(song);
                else if (resultIntent.getAction().equals("set_as_next_track")) pendingPlayback.setAsNextTrack(song);
            }

            // Cleared so the same result is not handled again on the next resume.
            resultIntent = null;
        }
    }

    /**
     * Only code 2, the phone-state request, is handled: any result for it stores the auto-pause
     * preference as true and enables it on a bound service, whatever grantResults holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {

                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

                editor.putBoolean("org.example.musicplayer.AUTO_PAUSE", true);

                if (playerService != null)
                    playerService.enableAutoPause();

                          editor.apply();
                break;
            }
        }
    }

    /**
     * bindService is paired with startService, so the service stays running after onPause unbinds
     * it. The receiver listens for five playback actions from the service.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!serviceBound) {
            final Intent intent = new Intent(this, PlayerService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            startService(intent);

            final IntentFilter filter = new IntentFilter();
            filter.addAction("org.example.musicplayer.META_CHANGED");
            filter.addAction("org.example.musicplayer.PLAYSTATE_CHANGED");
            filter.addAction("org.example.musicplayer.POSITION_CHANGED");
            filter.addAction("org.example.musicplayer.ITEM_ADDED");
            filter.addAction("org.example.musicplayer.ORDER_CHANGED");

            registerReceiver(playbackReceiver, filter);

        } else updateUi();

    }
}
