/*
 * Draws a full gray track, an accent arc running clockwise from the top to the progress, and a
 * round thumb at the arc's end, and sets the progress from where a finger touches the circle.
 * onSizeChanged sets square arc bounds centered in the view. onDraw uses those bounds to place the
 * arc and the thumb, and setProgressAt uses the same center to turn a touch point into an angle.
 * Each handled touch sets the progress, redraws the view and tells the listener if one is set.
 */
package com.garlevik.musicplayer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlevik.musicplayer.R;

/**
 * A circular minutes picker. Like a clock face, one turn clockwise from the top is an hour: the
 * thumb is dragged round the track and the minutes it points at are the progress.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        /**
         * Called for each touch that sets the progress, including both the down and the up of a
         * plain tap, with a value from 0 to 60.
         */
        void onProgressChanged(SeekArc seekArc, int progress);
    }

    /**
     * Minutes in one full turn. A touch can give anything from 0 to 60, because an angle just left
     * of the top, such as 359 degrees, rounds up to 60.
     */
    private static final int MAX = 60;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float thumbRadius;
    private int progress;
    private OnSeekArcChangeListener listener;

    public SeekArc(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        final int accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        // Scaling by density keeps the sizes in dp: at a density of 2 the thumb radius is 24
        // pixels.
        thumbRadius = 12 * density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(accentColor);
        thumbPaint.setColor(accentColor);
    }

    public void setOnSeekArcChangeListener(final OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb must fit inside the view at every point of the arc.
        final float radius = Math.min(w, h) / 2F - thumbRadius;
        // Example: a 300 by 200 view at density 1 gives a radius of 100 - 12 = 88 and bounds from
        // 62,12 to 238,188, a square around the center 150,100.
        arcBounds.set(w / 2F - radius, h / 2F - radius, w / 2F + radius, h / 2F + radius);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Progress 15 gives a sweep of 90 degrees. The canvas counts angles clockwise from three
        // o'clock, so the progress arc starts at -90, the top.
        final float sweep = 360F * progress / MAX;
        // Subtracting 90 moves zero to the top. At progress 15 the thumb angle is 0 radians, and
        // cos 1 with sin 0 puts the thumb at three o'clock on the track.
        final double thumbAngle = Math.toRadians(sweep - 90);
        final float radius = arcBounds.width() / 2;

        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        canvas.drawCircle(arcBounds.centerX() + radius * (float) Math.cos(thumbAngle),
                arcBounds.centerY() + radius * (float) Math.sin(thumbAngle), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            // There is no break here, so a down also sets the progress, and a tap without a drag
            // picks the minutes under the finger.
            case MotionEvent.ACTION_DOWN:
                // A drag round the arc must not scroll whatever holds the picker.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setProgressAt(event.getX(), event.getY());
                // Returning true for the down keeps the following move and up events coming to
                // this view.
                return true;
            // Other actions, such as a cancel, leave the progress as it is.
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setProgressAt(final float x, final float y) {
        // The angle is measured clockwise from the top: 90 degrees is quarter past.
        double angle = Math.toDegrees(Math.atan2(x - arcBounds.centerX(), arcBounds.centerY() - y));
        // atan2 returns -180 to 180 degrees, so the left half is shifted into 180 to 360: a touch
        // straight left, at -90, becomes 270, which is 45 minutes.
        if (angle < 0) angle += 360;

        // Example: a touch straight right of the center gives 90 degrees, and 90 * 60 / 360 = 15
        // minutes.
        progress = (int) Math.round(angle * MAX / 360);
        // Redraws so the arc and the thumb follow the finger.
        invalidate();

        if (listener != null)
            listener.onProgressChanged(this, progress);
    }
}
