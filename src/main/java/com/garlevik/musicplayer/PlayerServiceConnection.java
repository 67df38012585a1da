package com.garlevik.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound service to the activity, then runs the requests made before it was bound.
 */
class PlayerServiceConnection implements ServiceConnection {
    final MainActivity activity;

    PlayerServiceConnection(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        activity.playerService = ((LocalBinder) binder).getService();
        activity.serviceBound = true;
        activity.pendingPlayback.flushPending();
        activity.updateUi();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // serviceBound stays set: onPause still unregisters the receiver and unbinds.
        activity.playerService = null;
    }
}
