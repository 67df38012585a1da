/*
 * Keeps the released snapshot drawn until it settles: on start it raises the list's animating flag
 * and redraws, and on end it clears the flag, redraws and shows the real row again.
 */
package com.garlevik.musicplayer.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DragEndListener extends AnimatorListenerAdapter {
    final DragTouchListener owner;

    DragEndListener(DragTouchListener touchListener) {
        owner = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.owner.animating = false;
        owner.owner.invalidate();
        owner.owner.dragView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.owner.animating = true;
        owner.owner.invalidate();
    }
}
