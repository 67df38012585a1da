/*
 * Draws a vertical track with a thumb at the right edge of its own bounds and lets the user drag
 * the thumb to jump through a RecyclerView. setRecyclerView has to come before any thumb drag,
 * since it links the list and registers the FastScrollListener that moves the thumb and shows the
 * scroller or schedules its hiding. A HideRunnable posted on this view clears it after the list
 * goes idle. The listener and runnable read and write the package-private dragging, scrollable and
 * visible flags.
 */
package com.garlevik.musicplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlevik.musicplayer.R;

/**
 * A simple fast-scroller that is attachable to a {@link RecyclerView}.
 *
 * <p>It stops following the list when the adapter holds fewer than twice the number
 * of displayed items.</p>
 */
public class FastScroller extends View {

    private RecyclerView recyclerView;

    private int trackColor;
    private int thumbColor;

    private Paint paint;

    private float scrollerWidth;
    private float thumbHeight;
    /**
     * Top of the thumb in pixels, kept between 0 and the view height minus thumbHeight.
     */
    private float thumbPosition;

    /**
     * True from a press on the thumb until its release; while set, scroll events do not move the
     * thumb.
     */
    boolean dragging = false;
    boolean scrollable = true;

    /**
     * Opacity factor for both colours; show sets it to 1 and hide to 0, so the scroller is either
     * fully drawn or skipped.
     */
    private float alpha = 0.0f;
    boolean visible = false;

    final Runnable hideRunnable = new HideRunnable(this);

    private final RecyclerView.OnScrollListener scrollListener = new FastScrollListener(this);

    public FastScroller(Context context) {
        super(context);
        init(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, attrs);
    }

    // Scales the color's alpha channel by the given factor, keeping its RGB part
    private static int withAlpha(int color, float alpha) {
        // Example: an opaque colour gives (-1 + 256) = 255 as its alpha byte, since the shift
        // keeps the sign, and a factor of 1.0 keeps it at 255.
        return (int)((((color & 0xff000000) >> 24) + 256) * alpha) << 24
                | (0x00ffffff & color);
    }

    final void show() {
        alpha = 1.0f;
        visible = true;
        invalidate();
    }

    final void setThumbPosition(float rising) {
        // Maps a scroll fraction to the thumb top: height 1000, thumbHeight 100 and 0.5 give 450.
        thumbPosition = rising * (getHeight() - thumbHeight);
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            // Without attrs, width and thumb height stay 0 and the thumb colour stays 0.
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.FastScroller,
                    R.attr.fastScrollerStyle, R.style.DefFastScrollerStyle);
            try {
                scrollerWidth = a.getDimension(R.styleable.FastScroller_fastScrollerWidth, 0);
                thumbHeight = a.getDimension(R.styleable.FastScroller_fastScrollerThumbHeight, 0);
                thumbColor = a.getColor(R.styleable.FastScroller_fastScrollerThumbColor, 0);
            } finally {
                a.recycle();
            }
        }
        trackColor = ContextCompat.getColor(context, R.color.transparent);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    final void hide() {
        alpha = 0.0f;
        visible = false;
        invalidate();
    }

    private void scrollToTouch(float y) {
        // Maps the finger's share of the view height to an adapter position: height 1000, 200
        // items and y 500 give 100; y at 1000 gives 200, capped at 199; a negative y gives 0.
        float p = Math.max(0f, y / getHeight());
        int count = recyclerView.getAdapter().getItemCount();
        int pos = Math.min((int) (p * count), count - 1);
        recyclerView.scrollToPosition(pos);
        // Centres the thumb on the finger, clamped to the track.
        thumbPosition = Math.max(0, Math.min(getHeight() - thumbHeight, y - (thumbHeight / 2)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) {
            float w = getWidth();
            float h = getHeight();
            // Track and thumb both span the rightmost scrollerWidth pixels; the track runs the
            // full height.
            float l = w - scrollerWidth;
            paint.setColor(withAlpha(trackColor, alpha));
            canvas.drawRect(l, 0, w, h, paint);
            paint.setColor(withAlpha(thumbColor, alpha));
            canvas.drawRect(l, thumbPosition, w, thumbPosition + thumbHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only within three scroller widths of the right edge and between
                // the thumb's top and bottom, so the hit area is wider than the drawn thumb.
                boolean touch = x > getWidth() - (scrollerWidth * 3)
                        && y > thumbPosition && y < thumbPosition + thumbHeight;
                if (touch) {
                    dragging = true;
                    removeCallbacks(hideRunnable);
                    if (!visible)
                        show();
                    // Returning true makes this view get the rest of the gesture, so the move, up
                    // and cancel cases run only after a thumb press.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollToTouch(y);
                dragging = false;
                // Runs the listener's idle path directly, which schedules the hide once the thumb
                // is let go.
                scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollToTouch(y);
                break;
        }
        // False after a press off the thumb, so that press is not consumed.
        return dragging;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registers the listener that keeps the thumb in step with the list.
        this.recyclerView.addOnScrollListener(scrollListener);
    }
}
