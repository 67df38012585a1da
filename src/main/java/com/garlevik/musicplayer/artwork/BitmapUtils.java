package com.garlevik.musicplayer.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class BitmapUtils {

    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Halving first stops sampling one step before either side would drop to the request.
            // Example: 2000x2000 for 300x300 gives 1000 and 1000, sample size 1 to 2 to 4, and a
            // 500x500 decode.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of 2 that keeps both dimensions larger than the requested size
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream istream, int reqWidth, int reqHeight) throws IOException {
        // The bounds pass may read any amount of the header; all of it is kept, so that reset
        // rewinds the stream for the real decode.
        final int readLimit = Integer.MAX_VALUE;

        // Wrapping provides the mark and reset that the raw content stream may not support.
        BufferedInputStream bistream = new BufferedInputStream(istream);

        // read just the size
        Options options = new Options();
        options.inJustDecodeBounds = true;
        bistream.mark(readLimit);
        BitmapFactory.decodeStream(bistream, null, options);
        bistream.reset();

        // calculate a good sample size
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the data cannot be decoded.
        return BitmapFactory.decodeStream(bistream, null, options);
    }

    public static Drawable createDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // The copy gets its own mutable state, separate from the bitmap drawable created above.
        return bitmapDrawable.getConstantState().newDrawable(context.getResources()).mutate();
    }

}
