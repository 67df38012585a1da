package com.garlevik.musicplayer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the player screen current when the song, the play state or the queue changes.
 */
class PlayerStateReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    PlayerStateReceiver(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.updateViews();
    }
}
