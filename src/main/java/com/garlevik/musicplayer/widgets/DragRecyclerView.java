/*
 * Lets a row of a vertical list be dragged to a new place. startDrag snapshots a row and hides it,
 * then DragTouchListener takes over the touches, moving the snapshot and reporting each step
 * through notifyItemMoved. onDraw paints the snapshot while dragging or animating. The adapter is
 * not changed here; the OnItemMovedListener has to reorder the data.
 */
package com.garlevik.musicplayer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DragRecyclerView extends RecyclerView {
    /**
     * Bitmap snapshot of the dragged row, made by startDrag; onDraw reads it only while dragging
     * or animating.
     */
    Drawable dragDrawable;
    View dragView;
    /**
     * Adapter position the dragged item holds now, advanced by DragTouchListener as each move is
     * reported.
     */
    int dragPosition;
    boolean dragging = false;

    /**
     * Vertical band, in list pixels, of the row last entered; the finger has to leave it before
     * another move is reported.
     */
    int dragTop;
    int dragBottom;
    /**
     * Length in milliseconds of the settle animation after release, taken from the platform's
     * short animation time.
     */
    int animDuration;
    /**
     * Where the snapshot is drawn; its left edge and width stay fixed while its top follows the
     * finger or the animation.
     */
    final Rect dragBounds = new Rect();
    /**
     * Kept true by DragEndListener while the settle animation runs, so the snapshot still draws
     * after dragging has ended.
     */
    boolean animating = false;

    private OnItemMovedListener movedListener = null;

    public DragRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    /**
     * Forwards one single-step move; with no listener set the move is dropped and nothing is
     * reordered.
     */
    final void notifyItemMoved(int from, int to) {
        if (movedListener != null) movedListener.onItemMoved(from, to);
    }

    private void init(Context context) {
        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The touch listener holds this view and reads and writes its package-private drag fields
        // directly.
        addOnItemTouchListener(new DragTouchListener(this));
    }

    /**
     * Precondition: view is a laid-out child of this list, since its adapter position and bounds
     * are read and Bitmap.createBitmap rejects a zero width or height.
     */
    public void startDrag(View view) {
        final Context context = getContext();

        dragging = true;
        dragView = view;
        dragTop = dragView.getTop();
        dragBottom = dragView.getBottom();
        dragPosition = getChildAdapterPosition(dragView);

        // Snapshot of the dragged row, drawn over the list while it moves
        Bitmap bitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dragView.draw(canvas);
        dragDrawable = new BitmapDrawable(context.getResources(), bitmap);
        dragBounds.left = dragView.getLeft();
        dragBounds.top = dragTop;
        dragBounds.right = dragBounds.left + dragView.getWidth();
        dragBounds.bottom = dragBounds.top + dragView.getHeight();
        dragDrawable.setBounds(dragBounds);
        // Hides the real row so only the snapshot appears to move; DragEndListener makes it
        // visible again when the settle animation ends.
        dragView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging || animating) dragDrawable.draw(canvas);
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.movedListener = listener;
    }
}
