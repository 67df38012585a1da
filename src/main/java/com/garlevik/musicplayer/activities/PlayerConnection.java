/*
 * Links the player screen to the service: on connect it unwraps the local binder and hands the
 * service to the activity, and on disconnect it drops the reference.
 */
package com.garlevik.musicplayer.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garlevik.musicplayer.LocalBinder;

class PlayerConnection implements ServiceConnection {
    final PlayerActivity activity;

    PlayerConnection(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        activity.onServiceBound(((LocalBinder) binder).getService());
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        activity.service = null;
    }
}
