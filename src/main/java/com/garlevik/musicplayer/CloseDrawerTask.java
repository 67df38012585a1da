/*
 * Closes the activity's navigation drawer on the start edge when run, so the close can be posted
 * or scheduled as a task.
 */
package com.garlevik.musicplayer;

import android.support.v4.view.GravityCompat;

class CloseDrawerTask implements Runnable {
    final MainActivity activity;

    CloseDrawerTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getDrawerLayout().closeDrawer(GravityCompat.START);
    }
}
