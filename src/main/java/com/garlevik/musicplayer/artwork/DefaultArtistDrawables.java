/*
 * Default artist images for ArtistImageLoader placeholders, a full-size image and a thumbnail from
 * separate resources. Each is loaded once into a static slot, and every call returns a new mutated
 * copy, so alpha or bounds changes by one view leave the cached drawable and other copies
 * untouched.
 */
package com.garlevik.musicplayer.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garlevik.musicplayer.R;

public class DefaultArtistDrawables {

    private static Drawable defaultImage = null;
    private static Drawable defaultThumb = null;

    public static Drawable getDefaultImage(Context context) {
        if (defaultImage == null) {
            defaultImage = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.default_artist_image);
        }
        return defaultImage.getConstantState().newDrawable(context.getResources()).mutate();
    }

    public static Drawable getDefaultThumb(Context context) {
        if (defaultThumb == null) {
            defaultThumb = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.default_artist_thumb);
        }
        return defaultThumb.getConstantState().newDrawable(context.getResources()).mutate();
    }

}
