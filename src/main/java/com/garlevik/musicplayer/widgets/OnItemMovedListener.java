package com.garlevik.musicplayer.widgets;

public interface OnItemMovedListener {
    /**
     * From and to always differ by exactly one; a longer move arrives as a chain of
     * such calls.
     */
    void onItemMoved(int from, int to);
}
