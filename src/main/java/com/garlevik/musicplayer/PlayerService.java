package com.garlevik.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.garlevik.musicplayer.model.Song;

import java.util.List;

// SKELETON: to be written (issue 4 / 6).
public class PlayerService extends Service {
    static MediaPlayer mediaPlayer;
    boolean pausedByFocus;
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener focusListener;
    boolean keepAlive;
    int lastStartId;

    public static boolean isPlaying() { return false; }
    public static boolean isPaused() { return false; }
    public static String getSongTitle() { return null; }
    public static String getArtistName() { return null; }
    public static int getTrackDuration() { return -1; }
    public static int getPlayerPosition() { return 0; }
    public static void seekTo(int position) { }
    public static void setVolume(float volume) { }
    public static long getCurrentSongId() { return -1; }

    public void play() { }
    public void pause() { }
    public void resume() { }
    public void skip(boolean next) { }
    public void skipPrevious() { }
    public void playSong(Song song) { }
    public void setQueue(List list, int position, boolean play) { }
    public void enqueueFirst(Song song) { }
    public void enqueueSecond(Song song) { }
    public void enableAutoPause() { }
    /** Re-publishes the playback state (PlaybackUtils.refresh), the sleep timer's flag included. */
    public void updatePlaybackState() { }
    /** For PlayerActivity: the queue, the current index, moving an item, playing an item. */
    public List getQueue() { return null; }
    public int getQueuePosition() { return 0; }
    public void moveQueueItem(int from, int to) { }
    public void playQueueItem(int position) { }

    @Override
    public IBinder onBind(Intent intent) { return new LocalBinder(this); }
}
