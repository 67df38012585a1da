/*
 * Loads album cover bitmaps keyed by media-store album id for ImageLoader, which handles threading
 * and view binding. Decoding opens the album-art content URI and subsamples toward the requested
 * size. Results land in one of two static LRU caches split by pixel size, and lookups try the
 * large cache only when the request exceeds thumbnail size, then fall back to the small one.
 * getInstance returns null until initialize has run.
 */
package com.garlevik.musicplayer.artwork;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.garlevik.musicplayer.R;

import java.io.IOException;
import java.io.InputStream;

public class AlbumArtLoader extends ImageLoader {

    private static AlbumArtLoader instance = null;
    public static AlbumArtLoader getInstance() {
        return instance;
    }
    public static void initialize(Context context) {
        instance = new AlbumArtLoader(context);
    }

    private final Context context;

    private final int playbackSize;
    private final int thumbSize;

    /**
     * Static, so every instance made by initialize shares the same cached bitmaps.
     */
    private final static android.support.v4.util.LruCache largeCache;
    private final static android.support.v4.util.LruCache smallCache;

    static {
        // Each cache gets an eighth of the heap limit in KB: with a 256 MB limit that is 262144 /
        // 8 = 32768 KB per cache, a quarter of the heap for both together.
        int maxKb = (int)(Runtime.getRuntime().maxMemory() / 1024) / 8;
        largeCache = new AlbumLargeCache(maxKb);
        smallCache = new AlbumSmallCache(maxKb);
    }

    private AlbumArtLoader(Context context) {
        this.context = context;

        this.playbackSize = context.getResources().getDimensionPixelSize(R.dimen.playback_activity_art_size);
        this.thumbSize = context.getResources().getDimensionPixelSize(R.dimen.art_thumbnail_size);
    }

    public synchronized void clearCache() {
        largeCache.evictAll();
        smallCache.evictAll();
    }

    public synchronized Bitmap getCachedBitmap(Long albumId, int reqWidth, int reqHeight) {
        Bitmap result = null;

        // -1 marks "no album" and yields null; albumId is unboxed here, so it must not be null.
        if (albumId != -1) {
            // A thumbnail-sized request never reads the large cache; a larger request falls back
            // to a small cached bitmap, which ImageLoader shows while it decodes a bigger one.
            if (reqWidth > thumbSize || reqHeight > thumbSize) {
                result = (Bitmap) largeCache.get(albumId);
            }
            if (result == null) {
                result = (Bitmap) smallCache.get(albumId);
            }
        }

        return result;
    }

    @Override
    public Bitmap getCachedBitmap(Object albumId, int reqWidth, int reqHeight) {
        return getCachedBitmap((Long)albumId, reqWidth, reqHeight);
    }

    protected Bitmap decodeBitmap(Long albumId, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        if (albumId != -1) {
            Uri uri = ContentUris.withAppendedId(AlbumArtDefaults.getAlbumArtUri(), albumId);
            if (uri != null) {
                InputStream is = null;
                // Missing art or an unreadable stream ends in the empty catch, so the result is
                // null and the view gets a placeholder.
                try {
                    is = context.getContentResolver().openInputStream(uri);

                    bitmap = BitmapUtils.decodeSampledBitmap(is, reqWidth, reqHeight);
                } catch (IOException ex) {
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        }

        return bitmap;
    }

    @Override
    protected Bitmap decodeBitmap(Object albumId, int reqWidth, int reqHeight) {
        return decodeBitmap((Long)albumId, reqWidth, reqHeight);
    }

    @Override
    protected Drawable placeholderDrawable(Context context, int reqWidth, int reqHeight) {
        Drawable result;
        if (reqWidth <= thumbSize && reqHeight <= thumbSize) {
            result = AlbumArtDefaults.getDefaultThumb(context);
        } else {
            result = AlbumArtDefaults.getDefaultImage(context);
        }
        return result;
    }

    @Override
    protected void cacheBitmap(Object albumId, Bitmap bitmap) {
        putInCache((Long)albumId, bitmap);
    }

    protected synchronized void putInCache(Long albumId, Bitmap bitmap) {
        // Both sides must reach the playback size to go large: with a 600 px playback size, a
        // 600x400 bitmap goes to the small cache.
        boolean large = bitmap.getWidth() >= playbackSize && bitmap.getHeight() >= playbackSize;
        if (large) {
            largeCache.put(albumId, bitmap);
        } else {
            smallCache.put(albumId, bitmap);
        }
    }

}
