/*
 * Applies a decoded bitmap on the main thread, but only while the view still exists and still
 * holds the same tag object captured at request time, so recycled views are skipped; a non-null
 * bitmap is cached either way.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DeliverResult implements Runnable {

    final LoadRunnable request;

    final Bitmap bitmap;

    DeliverResult(LoadRunnable request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageView view = (ImageView) request.viewRef.get();
        if (view != null && request.tag == view.getTag()) {
            request.loader.applyBitmap(bitmap, view, request.placeholder, request.width, request.height, request.useCrossfade);
        }
        if (bitmap != null) {
            request.loader.cacheBitmap(request.key, bitmap);
        }
    }
}
