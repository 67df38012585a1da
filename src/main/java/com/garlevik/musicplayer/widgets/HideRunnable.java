/*
 * Hides its FastScroller when run; posted after the list goes idle.
 */
package com.garlevik.musicplayer.widgets;

class HideRunnable implements Runnable {
    final FastScroller owner;
    HideRunnable(FastScroller scroller) {
        owner = scroller;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
