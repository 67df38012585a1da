package com.garlevik.musicplayer;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garlevik.musicplayer.audiofx.AudioEffects;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.model.db.QueueDatabase;
import com.garlevik.musicplayer.utils.PlaybackUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of songs with one MediaPlayer. The player and the current song are static, so
 * screens read the state without a bound instance.
 */
public class PlayerService extends Service {
    private static final String PACKAGE = "org.example.musicplayer.";
    // How long the service waits, idle and unbound, before it stops itself.
    private static final int IDLE_DELAY = 60000;

    static MediaPlayer mediaPlayer;
    private static Song currentSong;
    // True once a song is prepared; the player's state getters are only valid from then on.
    private static boolean loaded;
    private static boolean paused;

    boolean pausedByFocus;
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener focusListener;
    boolean keepAlive;
    int lastStartId;

    private final List queue = new ArrayList();
    private int queuePosition;
    private QueueDatabase queueDatabase;
    private MediaSessionCompat mediaSession;
    private PhoneStateListener phoneListener;
    private final StopServiceHandler stopHandler = new StopServiceHandler(this);

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static boolean isPaused() {
        return paused;
    }

    public static String getSongTitle() {
        return currentSong == null ? null : currentSong.getTitle();
    }

    public static String getArtistName() {
        return currentSong == null ? null : currentSong.getArtist();
    }

    public static int getTrackDuration() {
        return loaded ? mediaPlayer.getDuration() : -1;
    }

    public static int getPlayerPosition() {
        return loaded ? mediaPlayer.getCurrentPosition() : 0;
    }

    public static void seekTo(final int position) {
        // The media session may ask for a seek before anything is loaded.
        if (loaded) mediaPlayer.seekTo(position);
    }

    public static void setVolume(final float volume) {
        // Exit and the sleep timer set the volume whether or not the service was ever created.
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public static long getCurrentSongId() {
        return currentSong == null ? -1 : currentSong.getId();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new player has nothing loaded, whatever an earlier instance left in the statics.
        forget();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        // One player is reused for every song, so its audio session, and the effects on it, last.
        AudioEffects.initEffects(this, mediaPlayer.getAudioSessionId());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);

        mediaSession = new MediaSessionCompat(this, "PlayerService");
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);

        // The queue of the last run comes back; nothing plays until asked.
        queueDatabase = new QueueDatabase(this);
        queue.addAll(queueDatabase.getQueue());

        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PACKAGE + "AUTO_PAUSE", false))
            enableAutoPause();

        updatePlaybackState();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        lastStartId = startId;
        scheduleStop();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        keepAlive = true;
        return new LocalBinder(this);
    }

    @Override
    public void onRebind(final Intent intent) {
        keepAlive = true;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        keepAlive = false;
        scheduleStop();
        // True, so that the next bind goes through onRebind and keeps the service alive again.
        return true;
    }

    @Override
    public void onDestroy() {
        stopHandler.removeCallbacksAndMessages(null);
        if (phoneListener != null)
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        audioManager.abandonAudioFocus(focusListener);
        mediaSession.release();
        AudioEffects.release();
        mediaPlayer.release();
        mediaPlayer = null;
        forget();
        super.onDestroy();
    }

    private static void forget() {
        currentSong = null;
        loaded = false;
        paused = false;
    }

    /** Plays the queue's current song, or goes on with a paused one. */
    public void play() {
        if (paused) resume();
        else if (!isPlaying() && !queue.isEmpty()) playQueueItem(queuePosition);
    }

    public void pause() {
        // Calls, focus loss and the media session's stop pause whether or not anything plays.
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyChange("PLAYSTATE_CHANGED");
            scheduleStop();
        }
    }

    public void resume() {
        if (paused && requestFocus()) {
            mediaPlayer.start();
            paused = false;
            notifyChange("PLAYSTATE_CHANGED");
        }
    }

    /** Plays the next song (next true) or the previous one; at either end of the queue nothing changes. */
    public void skip(final boolean next) {
        final int position = queuePosition + (next ? 1 : -1);
        if (position >= 0 && position < queue.size())
            playQueueItem(position);
    }

    public void skipPrevious() {
        skip(false);
    }

    /** Plays the song alone: it becomes the whole queue. */
    public void playSong(final Song song) {
        final List list = new ArrayList();
        list.add(song);
        setQueue(list, 0, true);
    }

    /** Replaces the queue with the list and, when play is true, plays it from position. */
    public void setQueue(final List list, final int position, final boolean play) {
        queue.clear();
        queue.addAll(list);
        queuePosition = position;
        saveQueue();
        notifyChange("ORDER_CHANGED");
        if (play) playQueueItem(position);
    }

    /** Adds the song at the end of the queue. */
    public void addToQueue(final Song song) {
        queue.add(song);
        saveQueue();
        notifyChange("ITEM_ADDED");
    }

    /** Inserts the song right after the current one, so it plays next. */
    public void setAsNextTrack(final Song song) {
        queue.add(queue.isEmpty() ? 0 : queuePosition + 1, song);
        saveQueue();
        notifyChange("ITEM_ADDED");
    }

    public void enableAutoPause() {
        if (phoneListener == null) {
            phoneListener = new PhoneCallListener(this);
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /** Publishes the state to the media session; its extras carry the sleep timer's flag. */
    public void updatePlaybackState() {
        final int state = isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                : paused ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_STOPPED;
        final Bundle extras = new Bundle();
        extras.putBoolean(PACKAGE + "TIMER_ACTIVE", PlaybackUtils.isTimerActive());
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .setState(state, getPlayerPosition(), 1.0f)
                .setExtras(extras)
                .build());
    }

    public List getQueue() {
        return queue;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    /** Moves one song in the queue; the current song keeps playing and its index follows it. */
    public void moveQueueItem(final int from, final int to) {
        queue.add(to, queue.remove(from));
        if (queuePosition == from) queuePosition = to;
        else if (from < queuePosition && to >= queuePosition) queuePosition--;
        else if (from > queuePosition && to <= queuePosition) queuePosition++;
        saveQueue();
        notifyChange("ORDER_CHANGED");
    }

    public void playQueueItem(final int position) {
        queuePosition = position;
        startSong((Song) queue.get(position));
    }

    private void startSong(final Song song) {
        currentSong = song;
        loaded = false;
        paused = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()));
            mediaPlayer.prepare();
            loaded = true;
            if (requestFocus()) mediaPlayer.start();
        } catch (IOException e) {
            // An unreadable file leaves the song shown but not playing.
            e.printStackTrace();
        }
        stopHandler.removeCallbacksAndMessages(null);
        notifyChange("META_CHANGED");
        notifyChange("PLAYSTATE_CHANGED");
    }

    private boolean requestFocus() {
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void saveQueue() {
        // saveQueue appends, so the stored queue is emptied first.
        queueDatabase.clearQueue();
        queueDatabase.saveQueue(queue);
    }

    void notifyChange(final String what) {
        sendBroadcast(new Intent(PACKAGE + what));
        updatePlaybackState();
    }

    void scheduleStop() {
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
    }
}
