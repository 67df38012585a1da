/*
 * Builds the now-playing views once in onCreate, then ties them to the service between onStart and
 * onStop, where binding, the broadcast receiver and the progress loop start and end together.
 * Nothing shows a song until the connection calls onServiceBound, which creates the queue adapter.
 * From then on updateViews redraws the song, the play button, the queue and the seek bar's range,
 * and runs the progress loop on the handler only while a song plays.
 */
package com.garlevik.musicplayer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.QueueAdapter;
import com.garlevik.musicplayer.artwork.AlbumArtDefaults;
import com.garlevik.musicplayer.artwork.AlbumArtLoader;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.widgets.DragRecyclerView;

/**
 * The now-playing screen: the current song, its progress, the controls and the reorderable queue.
 * It binds to the service itself while it is shown.
 */
public class PlayerActivity extends AppCompatActivity {
    QueueAdapter adapter;
    PlayerService service;
    /**
     * Main-thread handler for the progress loop; updateViews and onStop remove its pending post so
     * at most one loop runs.
     */
    final Handler handler = new Handler();
    final Runnable updateRunnable = new PlayerUpdater(this);

    private final ServiceConnection connection = new PlayerConnection(this);
    private final BroadcastReceiver receiver = new PlayerStateReceiver(this);
    private DragRecyclerView queueView;
    private SeekBar seekBar;
    private int artSize;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Album art is requested square, at this pixel size for both width and height.
        artSize = getResources().getDimensionPixelSize(R.dimen.playback_activity_art_size);

        seekBar = (SeekBar) findViewById(R.id.player_seek_bar);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

        final View.OnClickListener controls = new PlayerControlListener(this);
        findViewById(R.id.player_prev).setOnClickListener(controls);
        findViewById(R.id.player_play_pause).setOnClickListener(controls);
        findViewById(R.id.player_next).setOnClickListener(controls);

        queueView = (DragRecyclerView) findViewById(R.id.queue_view);
        queueView.setLayoutManager(new LinearLayoutManager(this));
        queueView.setOnItemMovedListener(new QueueItemMovedListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running; the views stay empty until
        // onServiceBound runs.
        bindService(new Intent(this, PlayerService.class), connection, Context.BIND_AUTO_CREATE);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("org.example.musicplayer.META_CHANGED");
        filter.addAction("org.example.musicplayer.PLAYSTATE_CHANGED");
        filter.addAction("org.example.musicplayer.ITEM_ADDED");
        // ORDER_CHANGED is left out: moves come from this screen's list, which has moved already.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the pending progress post so no loop runs while the screen is stopped.
        handler.removeCallbacks(updateRunnable);
        unregisterReceiver(receiver);
        unbindService(connection);
        // Cleared by hand because unbinding does not call onServiceDisconnected; updateViews and
        // updateProgress skip their work while it is null.
        service = null;
    }

    /** Called once bound: the queue list reads the service's queue. */
    void onServiceBound(final PlayerService playerService) {
        service = playerService;
        adapter = new QueueAdapter(playerService);
        queueView.setAdapter(adapter);
        updateViews();
    }

    /** Shows the current song and state, and runs the progress loop only while playing. */
    void updateViews() {
        // A broadcast can arrive before the bind completes, when neither the service nor the
        // adapter exists yet.
        if (service == null) return;

        // A value of -1 means no current song, and the title, artist and art then keep what they
        // last showed.
        if (PlayerService.getCurrentSongId() != -1) {
            // The song is read from the queue at the service's position, which moveQueueItem keeps
            // on the playing song after a reorder.
            final Song song = (Song) service.getQueue().get(service.getQueuePosition());
            ((TextView) findViewById(R.id.player_title)).setText(song.getTitle());
            ((TextView) findViewById(R.id.player_artist)).setText(song.getArtist());
            AlbumArtLoader.getInstance().displayWithPlaceholder(song.getAlbumId(),
                    (ImageView) findViewById(R.id.player_art), artSize, artSize,
                    AlbumArtDefaults.getDefaultImage(this));
        }

        ((ImageButton) findViewById(R.id.player_play_pause)).setImageResource(
                PlayerService.isPlaying() ? R.drawable.musicplayer_pause : R.drawable.musicplayer_play);
        // Redraws the whole queue, since its items or its position may have changed.
        adapter.notifyDataSetChanged();

        // The bar's range is the song's length in ms, the unit seekTo takes (-1, nothing loaded,
        // clamps to an empty bar).
        seekBar.setMax(PlayerService.getTrackDuration());
        // The pending post is removed first, so repeated calls never start a second loop; when
        // nothing plays, the bar is set once instead.
        handler.removeCallbacks(updateRunnable);
        if (PlayerService.isPlaying()) handler.post(updateRunnable);
        else updateProgress();
    }

    /**
     * Sets the bar to the player's position in ms, which is 0 while nothing is loaded.
     */
    void updateProgress() {
        if (service != null)
            seekBar.setProgress(PlayerService.getPlayerPosition());
    }
}
