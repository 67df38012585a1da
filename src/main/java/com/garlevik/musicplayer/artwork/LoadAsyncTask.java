/*
 * Decodes one bitmap for ImageLoader.loadAsync without touching any view or checking the cache
 * first. The decode runs on an AsyncTask worker thread. A non-null result is cached, and the
 * callback is then called on the main thread, with null if decoding produced nothing.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class LoadAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    final ImageLoader loader;

    final Object key;
    final int width;
    final int height;
    final BitmapCallback callback;

    LoadAsyncTask(ImageLoader loader, Object key, int width, int height, BitmapCallback callback) {
        super();
        this.loader = loader;
        this.key = key;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeInBackground(params);
    }

    protected Bitmap decodeInBackground(Void... params) {
        return loader.decodeBitmap(key, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }

    protected void deliverResult(Bitmap bitmap) {
        if (bitmap != null) {
            loader.cacheBitmap(key, bitmap);
        }
        callback.onBitmapLoaded(bitmap);
    }
}
