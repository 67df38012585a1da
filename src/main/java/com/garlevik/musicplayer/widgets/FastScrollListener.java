/*
 * Drives the FastScroller from the list's scrolling: scroll-state changes show the scroller or
 * schedule its hiding, and each scroll moves the thumb to the list's scroll fraction.
 */
package com.garlevik.musicplayer.widgets;

import android.support.v7.widget.RecyclerView;

class FastScrollListener extends RecyclerView.OnScrollListener {
    final FastScroller owner;

    FastScrollListener(FastScroller scroller) {
        owner = scroller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int visibleItemCount = recyclerView.getChildCount();
        // Items per child on screen: 30 items with 12 children give 2.5, so the scroller works; 20
        // items give about 1.67, so it is switched off.
        float ratio = (float) recyclerView.getAdapter().getItemCount() / visibleItemCount;
        if (ratio < 2) {
            owner.scrollable = false;
        } else {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !owner.dragging) {
                // Hides the scroller 1.5 seconds after the list goes idle, unless the thumb is
                // being held.
                owner.postDelayed(owner.hideRunnable, 1500);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A finger scroll cancels any pending hide and shows the scroller; the settling
                // state changes nothing.
                owner.removeCallbacks(owner.hideRunnable);
                if (!owner.visible) owner.show();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // While the thumb is held, scrollToTouch places it, so scroll events leave it alone.
        if (!owner.dragging && owner.scrollable) {
            int visibleContentHeight = recyclerView.computeVerticalScrollExtent();
            int overallScrollOffset = recyclerView.computeVerticalScrollOffset();
            int overallScrollRange = recyclerView.computeVerticalScrollRange();
            // Fraction scrolled: range 5000, extent 1000 and offset 2000 give 0.5.
            float p = (float)overallScrollOffset / (overallScrollRange - visibleContentHeight);
            owner.setThumbPosition(p);
        }
    }
}
