package com.garlevik.musicplayer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class MediaAccessUtils {

    /**
     * Whether the media store may be read: the read-storage permission is granted.
     */
    public static boolean canReadMedia(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
