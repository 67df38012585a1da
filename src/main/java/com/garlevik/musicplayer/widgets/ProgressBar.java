/*
 * Draws a bar filled from the left edge across the fraction progress over max of its width, in a
 * colour read once from the progressBarColor attribute. Only setProgress asks for a redraw, so a
 * new max shows on the next redraw.
 */
package com.garlevik.musicplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garlevik.musicplayer.R;

public class ProgressBar extends View {
    private int max;
    private int progress;
    /**
     * Stays 0 when built without attributes, which draws a fully transparent bar.
     */
    private int color;
    private Paint paint;

    public ProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ProgressBar, 0, 0);

            try {
                color = a.getColor(R.styleable.ProgressBar_progressBarColor, 0);
            } finally {
                a.recycle();
            }
        }
        paint = new Paint();
        // The paint colour is fixed here and not changed afterwards.
        paint.setColor(color);
    }

    private int getMax() {
        // Treats a max of 0 or less as 1, so onDraw never divides by zero.
        return Math.max(1, max);
    }

    private int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 300, progress 45 and max 180 fill 75 pixels.
        canvas.drawRect(0, 0, getWidth() * (getProgress() / (float) getMax()), getHeight(), paint);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
