package com.garlevik.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (issue 4).
class PlaybackReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PlaybackReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
