package com.garlevik.musicplayer.utils;

import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;

public class AppInitializer {

    /**
     * The action bar comes from the layout's toolbar. Its home button reaches
     * MainActivity.onOptionsItemSelected; the drawer opens from the left edge.
     */
    public static void init(MainActivity activity) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity,
                activity.getDrawerLayout(), R.string.drawer_open, R.string.drawer_close);
        activity.getDrawerLayout().addDrawerListener(toggle);
        toggle.syncState();
    }
}
