package com.garlevik.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// SKELETON: to be written (issue 4).
class PlayerServiceConnection implements ServiceConnection {
    final MainActivity activity;

    PlayerServiceConnection(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
}
