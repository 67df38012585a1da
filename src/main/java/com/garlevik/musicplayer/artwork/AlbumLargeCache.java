/*
 * LRU cache for album bitmaps at playback size. Entries are weighed in KB to match the KB budget
 * AlbumArtLoader passes in, and removal callbacks are passed through to the base class unchanged.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;

final class AlbumLargeCache extends android.support.v4.util.LruCache
{

    AlbumLargeCache(int maxSize) {
        super(maxSize);
    }

    protected int bitmapSize(Long key, Bitmap bmp) {
        // Integer division: a 512x512 ARGB_8888 bitmap of 1048576 bytes counts 1024, and one under
        // 1 KB counts 0.
        return BitmapCompat.getAllocationByteCount(bmp) / 1024;
    }

    protected void notifyEntryRemoved(boolean evicted, Long key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        notifyEntryRemoved(evicted, (Long)key, (Bitmap)oldValue, (Bitmap)newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((Long)key, (Bitmap)value);
    }
}
