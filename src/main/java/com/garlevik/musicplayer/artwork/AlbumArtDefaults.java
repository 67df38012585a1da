/*
 * Supplies the default album artwork and the media-store album-art base URI used by
 * AlbumArtLoader. Each getter loads the default_artwork resource once into its own static slot,
 * then returns a fresh mutated copy, so callers can change alpha or bounds without altering the
 * cached original or each other's copies.
 */
package com.garlevik.musicplayer.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.garlevik.musicplayer.R;

public class AlbumArtDefaults {

    /**
     * AlbumArtLoader appends an album id to this base to address one album's art.
     */
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    private static Drawable defaultImage = null;
    private static Drawable defaultThumb = null;

    public static Drawable getDefaultImage(Context context) {
        if (defaultImage == null) {
            defaultImage = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.default_artwork);
        }
        return defaultImage.getConstantState().newDrawable(context.getResources()).mutate();
    }

    public static Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public static Drawable getDefaultThumb(Context context) {
        if (defaultThumb == null) {
            defaultThumb = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.default_artwork);
        }
        return defaultThumb.getConstantState().newDrawable(context.getResources()).mutate();
    }
}
