/*
 * Starts the equalizer and search screens by explicit intent; only the search screen returns a
 * result.
 */
package com.garlevik.musicplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garlevik.musicplayer.activities.EqualizerActivity;
import com.garlevik.musicplayer.activities.SearchActivity;

public class ActivityLauncher {

    public static void startEqualizer(Context context) {
        // No result is expected, so any Context can start it.
        context.startActivity(new Intent(context, EqualizerActivity.class));
    }

    /**
     * The result comes back to onActivityResult under request code 234.
     */
    public static void startSearch(Activity activity) {
        // Only an Activity can receive a result, hence the narrower parameter type.
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), 234);
    }
}
