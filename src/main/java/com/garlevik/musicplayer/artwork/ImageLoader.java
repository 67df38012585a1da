/*
 * Loads bitmaps into ImageViews off the main thread, leaving decoding, caching and placeholders to
 * subclasses. load shows a cached bitmap at once and, if it is missing or too small, queues a
 * LoadRunnable on a fixed thread pool. That runnable decodes and posts a DeliverResult to
 * mainHandler, which checks the view's tag, applies the bitmap through applyBitmap and caches it.
 * loadAsync skips the cache lookup and views, decoding through an AsyncTask and handing the bitmap
 * to a callback.
 */
package com.garlevik.musicplayer.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ImageLoader {

    private final ThreadPoolExecutor executor;
    final Handler mainHandler;

    /**
     * One worker per processor; for example, 4 cores give 4 threads.
     */
    private static final int poolSize = Runtime.getRuntime().availableProcessors();
    private final static TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    ImageLoader() {
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal and the queue is unbounded, so requests beyond the pool
        // wait rather than being rejected, and the keep-alive never ends core threads.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 1L, keepAliveUnit, queue);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    protected abstract Bitmap decodeBitmap(Object resourceKey, int reqWidth, int reqHeight);

    protected abstract Bitmap getCachedBitmap(Object resourceKey, int reqWidth, int reqHeight);

    protected abstract Drawable placeholderDrawable(Context context, int reqWidth, int reqHeight);

    protected abstract void cacheBitmap(Object resourceKey, Bitmap bitmap);

    /**
     * Runs on the main thread from DeliverResult. A null bitmap shows the given placeholder or the
     * subclass default, fitted to the view; a bitmap is center-cropped and, with fadeIn,
     * crossfades in from that placeholder.
     */
    void applyBitmap(Bitmap bitmap, ImageView imageView, Drawable placeholder, int reqWidth, int reqHeight, boolean fadeIn) {
        Context context = imageView.getContext();

        if (bitmap == null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(placeholder != null ? placeholder : placeholderDrawable(context, reqWidth, reqHeight));
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (fadeIn) {
                Drawable fadeDrawable = placeholder != null ? placeholder : placeholderDrawable(context, reqWidth, reqHeight);
                CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(fadeDrawable, BitmapUtils.createDrawable(context, bitmap));
                imageView.setImageDrawable(crossfadeDrawable);
                crossfadeDrawable.start();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private void load(Object resourceKey, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder, boolean fadeIn) {
        Bitmap bitmap = getCachedBitmap(resourceKey, reqWidth, reqHeight);
        if (bitmap != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            // Example: a 200x200 cached bitmap for a 600x600 request stays on screen while a full
            // decode is queued.
            if (isBigEnough(bitmap, reqWidth, reqHeight)) {
                return;
            }
        }

        // With no placeholder, or a smaller cached bitmap, the view keeps what it shows until the
        // result arrives.
        if (bitmap == null && placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }

        // Captured so DeliverResult can tell whether the view was rebound to another item in the
        // meantime.
        Object tag = imageView.getTag();
        // Weak, so a queued or running load does not keep a discarded view alive.
        WeakReference weakViewRef = new WeakReference(imageView);
        LoadRunnable request = new LoadRunnable(this, resourceKey, reqWidth, reqHeight, weakViewRef, tag, placeholder, fadeIn);
        executor.execute(request);
    }

    private static boolean isBigEnough(Bitmap bitmap, int reqWidth, int reqHeight) {
        return bitmap != null && bitmap.getWidth() >= reqWidth && bitmap.getHeight() >= reqHeight;
    }

    public void display(Object resourceKey, ImageView imageView, int reqWidth, int reqHeight) {
        load(resourceKey, imageView, reqWidth, reqHeight, null, false);
    }

    public void displayWithPlaceholder(Object resourceKey, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder) {
        load(resourceKey, imageView, reqWidth, reqHeight, placeholder, true);
    }

    public void loadAsync(Object resourceKey, int reqWidth, int reqHeight, BitmapCallback callback) {
        new LoadAsyncTask(this, resourceKey, reqWidth, reqHeight, callback).execute();
    }
}
