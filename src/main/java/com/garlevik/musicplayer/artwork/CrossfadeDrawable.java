/*
 * Fades from a placeholder to a loaded image over 100 ms. draw blends copies of both drawables by
 * elapsed time and, while animating, posts an InvalidateRunnable to the main looper after each
 * frame, so draw keeps being called until the fade completes; after that only the target is drawn.
 * Before start is called it shows the first drawable, which may be null, while the target must be
 * non-null.
 */
package com.garlevik.musicplayer.artwork;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

class CrossfadeDrawable extends Drawable {

    private static final int DURATION_MILLIS = 100;

    private final Drawable fromDrawable;
    private final Drawable toDrawable;

    /**
     * Upper bound for both layers' alpha during and after the fade; draw reads it, so a change
     * shows on the next draw.
     */
    private int alpha = 0xFF;

    private boolean animating = false;
    private long startTime;

    /**
     * Turns false only when a fade finishes, so a drawable that was never started keeps showing
     * the first drawable.
     */
    private boolean showingFirst = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable invalidator = new InvalidateRunnable(this);

    public CrossfadeDrawable(Drawable from, Drawable to) {
        fromDrawable = copyOf(from);
        toDrawable = copyOf(to);
    }

    /**
     * Copies through constant state and mutate, so the fade's alpha changes don't leak into the
     * caller's drawables or their shared state.
     */
    private Drawable copyOf(Drawable from) {
        return (from != null)
                ? from.getConstantState().newDrawable().mutate()
                : null;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        animating = true;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return toDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return toDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return resolveOpacity(
                (fromDrawable != null) ? fromDrawable.getOpacity() : PixelFormat.UNKNOWN,
                (toDrawable != null) ? toDrawable.getOpacity() : PixelFormat.UNKNOWN);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (fromDrawable != null) {
            fromDrawable.setBounds(bounds);
        }
        if (toDrawable != null) {
            toDrawable.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (animating) {
            long now = SystemClock.elapsedRealtime();
            // Example: 40 ms after start, p = 0.4; with alpha 255 the first layer gets round(0.6 *
            // 255) = 153 and the target round(0.4 * 255) = 102.
            float p = (now - startTime) / (float)DURATION_MILLIS;
            if (p < 1.0f) {
                // With no starting drawable the target fades in alone.
                if (fromDrawable != null) fromDrawable.setAlpha(Math.round((1 - p) * alpha));
                toDrawable.setAlpha(Math.round(p * alpha));
                if (fromDrawable != null) fromDrawable.draw(canvas);
                toDrawable.draw(canvas);
            } else {
                showingFirst = false;
                animating = false;
                toDrawable.setAlpha(alpha);
                toDrawable.draw(canvas);
            }
            // Also posted on the finishing frame, which causes one more invalidate after animating
            // turns false; later draws post nothing.
            handler.postDelayed(invalidator, 16L);
        } else {
            if (showingFirst) {
                if (fromDrawable != null) fromDrawable.draw(canvas);
            } else {
                toDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (fromDrawable != null) {
            fromDrawable.setColorFilter(cf);
        }
        if (toDrawable != null) {
            toDrawable.setColorFilter(cf);
        }
    }

}
