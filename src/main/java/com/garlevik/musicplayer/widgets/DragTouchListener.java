/*
 * Handles the touches of a drag begun by startDrag. Each move recentres the snapshot on the finger
 * and, once the finger leaves the row last entered, reports the shift as single steps. A release
 * or cancel animates the snapshot onto its final row and reports any shift still pending. The
 * animation's start and end go to DragEndListener and its frames go to DragUpdateListener; both
 * reach the list through this object's owner.
 */
package com.garlevik.musicplayer.widgets;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements RecyclerView.OnItemTouchListener {
    final DragRecyclerView owner;

    DragTouchListener(DragRecyclerView view) {
        owner = view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // While a drag is on, claims every touch so the list neither scrolls nor passes it to
        // rows; otherwise touches flow as usual.
        return owner.dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        if (owner.dragging) {
            final float y = event.getY();
            // Finds the row under the horizontal centre at the finger's height. Null over a gap,
            // in which case a move is ignored and a release settles on the row last entered.
            View targetView = view.findChildViewUnder(view.getWidth()/2, y);
            // Past this check, targetView is non-null in the move case; a release or cancel goes
            // on even over a gap.
            if (targetView != null || event.getAction() != MotionEvent.ACTION_MOVE) {
                final int targetPosition = targetView != null ? view.getChildAdapterPosition(targetView) : owner.dragPosition;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Centres the snapshot on the finger: with a 100 px row and y at 340, its
                        // top goes to 290.
                        owner.dragBounds.offsetTo(owner.dragBounds.left, (int)(y - owner.dragBounds.height() / 2));
                        owner.dragDrawable.setBounds(owner.dragBounds);

                        // A move needs both a different row under the finger and the finger
                        // outside the band of the row last entered.
                        if (owner.dragPosition != targetPosition && (y < owner.dragTop || y > owner.dragBottom)) {
                            // Reports the shift as adjacent steps: from 2 to 5 gives (2,3), (3,4),
                            // (4,5); from 5 to 2 gives (5,4), (4,3), (3,2).
                            if (targetPosition > owner.dragPosition) {
                                for (int i = owner.dragPosition; i < targetPosition; i++) {
                                    owner.notifyItemMoved(i, i + 1);
                                }
                            } else {
                                for (int i = owner.dragPosition; i > targetPosition; i--) {
                                    owner.notifyItemMoved(i, i - 1);
                                }
                            }
                            owner.dragPosition = targetPosition;
                            // The band becomes the row just entered, and its top is where the
                            // snapshot settles on a release over a gap.
                            owner.dragTop = targetView.getTop();
                            owner.dragBottom = targetView.getBottom();
                        }
                        // Redraws so the snapshot shows at its new bounds.
                        owner.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ValueAnimator anim =
                            ValueAnimator.ofInt(owner.dragBounds.top, targetView != null ? targetView.getTop() : owner.dragTop).setDuration(owner.animDuration);
                        anim.addListener(new DragEndListener(this));
                        anim.addUpdateListener(new DragUpdateListener(this));
                        anim.start();

                        // Applies any shift not yet reported; unlike a move, a release does not
                        // need the finger to have left the band.
                        if (owner.dragPosition != targetPosition) {
                            if (targetPosition > owner.dragPosition) {
                                for (int i = owner.dragPosition; i < targetPosition; i++) {
                                    owner.notifyItemMoved(i, i + 1);
                                }
                            } else {
                                for (int i = owner.dragPosition; i > targetPosition; i--) {
                                    owner.notifyItemMoved(i, i - 1);
                                }
                            }
                        }
                        owner.dragPosition = targetPosition;
                        // Ends the drag at once; the snapshot keeps drawing through the animating
                        // flag until the animation ends.
                        owner.dragging = false;
                        owner.invalidate();
                        break;
                }
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
