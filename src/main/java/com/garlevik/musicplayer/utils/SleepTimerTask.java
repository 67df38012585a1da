package com.garlevik.musicplayer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garlevik.musicplayer.LocalBinder;
import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;

/**
 * Ends the sleep timer: it runs on the timer's scheduler thread and binds to the player service,
 * because the activity holds the service only while it is in front, and a sleep timer mostly
 * ends while it is not. The connection arrives on the main thread, where playback is paused and
 * the timer state cleared.
 */
public class SleepTimerTask implements Runnable, ServiceConnection {
    final MainActivity activity;

    public SleepTimerTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getApplicationContext().bindService(new Intent(activity, PlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        final PlayerService service = ((LocalBinder) binder).getService();
        service.pause();
        // The countdown lowered the volume; the next song starts at full volume.
        PlayerService.setVolume(1.0F);
        MainActivity.stopSleepTimer();
        PlaybackUtils.refresh(service);
        activity.getApplicationContext().unbindService(this);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
}
