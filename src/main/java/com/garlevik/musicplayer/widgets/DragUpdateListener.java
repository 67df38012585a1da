/*
 * On each animation frame, moves the snapshot's top to the animator's current integer value,
 * keeping its left edge, and redraws the list so the snapshot glides into place.
 */
package com.garlevik.musicplayer.widgets;

import android.animation.ValueAnimator;

class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragTouchListener owner;

    DragUpdateListener(DragTouchListener touchListener) {
        owner = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        owner.owner.dragBounds.offsetTo(owner.owner.dragBounds.left, ((Integer) animator.getAnimatedValue()));
        owner.owner.dragDrawable.setBounds(owner.owner.dragBounds);
        owner.owner.invalidate();
    }
}
