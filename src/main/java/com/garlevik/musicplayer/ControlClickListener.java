package com.garlevik.musicplayer;

import android.view.View;

// SKELETON: to be written (issue 4).
class ControlClickListener implements View.OnClickListener {
    final MainActivity activity;

    ControlClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
    }
}
