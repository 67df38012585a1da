/*
 * Receives ImageLoader.loadAsync results on the main thread; the bitmap is null when decoding
 * fails.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;

public interface BitmapCallback {

    public void onBitmapLoaded(Bitmap bitmap);
}
