package com.garlevik.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the mini player up to date on each of the service's broadcasts.
 */
class PlaybackReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PlaybackReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // updateUi posts the progress runnable; the pending one is removed so only one loop runs.
        activity.uiHandler.removeCallbacks(activity.progressRunnable);
        activity.updateUi();
    }
}
