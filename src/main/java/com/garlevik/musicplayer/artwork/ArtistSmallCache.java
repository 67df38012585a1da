/*
 * LRU cache for artist images below the artist width, keyed by artist name; each entry weighs its
 * bitmap allocation in KB, rounded down.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;

final class ArtistSmallCache extends android.support.v4.util.LruCache
{

    ArtistSmallCache(int maxSize) {
        super(maxSize);
    }

    protected int bitmapSize(String key, Bitmap bmp) {
        return BitmapCompat.getAllocationByteCount(bmp) / 1024;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String)key, (Bitmap)value);
    }
}
