/*
 * ImageLoader for artist images keyed by artist name. Since decoding yields nothing, every load
 * that misses the caches ends with a default artist drawable chosen by requested size. Cached
 * bitmaps are split between two static LRU caches by whether both sides reach the configured
 * artist width.
 */
package com.garlevik.musicplayer.artwork;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.garlevik.musicplayer.R;

public class ArtistImageLoader extends ImageLoader {

    /**
     * Configured artist image width in pixels, used only to split the caches; the reqWidth
     * parameters of the decode and lookup methods shadow it.
     */
    private final int reqWidth;
    private final int thumbSize;

    private static ArtistImageLoader instance = null;
    public static ArtistImageLoader getInstance() {
        return instance;
    }
    public static void initialize(Context context) {
        instance = new ArtistImageLoader(context);
    }

    private static final android.support.v4.util.LruCache largeCache;
    private static final android.support.v4.util.LruCache smallCache;

    static {
        // The heap limit in KB is split unevenly: with 256 MB, 262144 KB gives the large cache
        // 16384 KB and the small cache 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        largeCache = new ArtistLargeCache(maxKb / 16);
        smallCache = new ArtistSmallCache(maxKb / 8);
    }


    private ArtistImageLoader(Context context) {
        Resources res = context.getResources();
        reqWidth = res.getDimensionPixelSize(R.dimen.artist_image_req_width);
        thumbSize = res.getDimensionPixelSize(R.dimen.art_thumbnail_size);
    }

    private synchronized void evictAll() {
        smallCache.evictAll();
        largeCache.evictAll();
    }

    @Override
    public Bitmap decodeBitmap(Object key, int reqWidth, int reqHeight) {
        return decodeBitmap((String)key, reqWidth, reqHeight);
    }

    public synchronized Bitmap getCachedBitmap(String key, int reqWidth, int reqHeight) {
        Bitmap result = null;
        // Same rule as for album art: only a request wider or taller than a thumbnail tries the
        // large cache first.
        if (reqWidth > thumbSize || reqHeight > thumbSize) {
            result = (Bitmap) largeCache.get(key);
        }
        if (result == null) {
            result = (Bitmap) smallCache.get(key);
        }
        return result;
    }

    @Override
    public Bitmap getCachedBitmap(Object key, int reqWidth, int reqHeight) {
        return getCachedBitmap((String) key, reqWidth, reqHeight);
    }

    public Bitmap decodeBitmap(String artistName, int reqWidth, int reqHeight) {
        // no artist image source: always returns null
        return null;
    }

    @Override
    protected Drawable placeholderDrawable(Context context, int reqWidth, int reqHeight) {
        Drawable result;
        // Both sides within thumbnail size select the thumb drawable; any side beyond it selects
        // the full default image.
        if (reqWidth <= thumbSize && reqHeight <= thumbSize) {
            result = DefaultArtistDrawables.getDefaultThumb(context);
        } else {
            result = DefaultArtistDrawables.getDefaultImage(context);
        }
        return result;
    }

    @Override
    protected void cacheBitmap(Object key, Bitmap bitmap) {
        putInCache((String)key, bitmap);
    }

    protected synchronized void putInCache(String artistName, Bitmap bitmap) {
        // Height is compared against the width setting too, so only bitmaps at least that size in
        // both directions go to the large cache.
        boolean large = bitmap.getWidth() >= reqWidth && bitmap.getHeight() >= reqWidth;
        if (large) {
            largeCache.put(artistName, bitmap);
        } else {
            smallCache.put(artistName, bitmap);
        }
    }

    public void clearCache() {
        evictAll();
    }

}
