/*
 * One queued ImageLoader request. run executes on a pool thread, decodes the bitmap and posts a
 * DeliverResult to the main thread, which reads these fields to find the view and apply the
 * result.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

class LoadRunnable implements Runnable {

    final ImageLoader loader;

    final Object key;
    final int width;
    final int height;
    final WeakReference viewRef;
    /**
     * The view's tag when the request was made; compared by identity to detect a recycled view.
     */
    final Object tag;
    final Drawable placeholder;
    final boolean useCrossfade;

    LoadRunnable(ImageLoader loader, Object key, int width, int height, WeakReference viewRef, Object tag, Drawable placeholder, boolean useCrossfade) {
        this.loader = loader;

        this.key = key;
        this.width = width;
        this.height = height;

        this.viewRef = viewRef;
        this.tag = tag;
        this.placeholder = placeholder;
        this.useCrossfade = useCrossfade;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.decodeBitmap(key, width, height);
        loader.mainHandler.post(new DeliverResult(this, bitmap));
    }

}
