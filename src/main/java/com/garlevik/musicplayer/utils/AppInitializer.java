package com.garlevik.musicplayer.utils;

import android.support.v7.widget.Toolbar;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;

public class AppInitializer {

    /**
     * The action bar comes from the layout's toolbar. Its up button reaches
     * MainActivity.onOptionsItemSelected, which goes back; the drawer opens from the left edge.
     */
    public static void init(MainActivity activity) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
