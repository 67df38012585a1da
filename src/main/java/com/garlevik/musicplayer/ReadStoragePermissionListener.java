package com.garlevik.musicplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * OK of the rationale dialog: asks for the permission again, with the request code that
 * MainActivity.requestPermissions uses for it.
 */
class ReadStoragePermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReadStoragePermissionListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
