/*
 * Dialog button listener that cancels the activity's sleep timer and then shows its stored message
 * as a long toast, using the application context.
 */
package com.garlevik.musicplayer;

import android.content.DialogInterface;
import android.widget.Toast;

class ToastClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String message;

    ToastClickListener(final MainActivity activity, final String msg) {
        this.activity = activity;
        message = msg;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        activity.cancelSleepTimer();
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
