package com.garlevik.musicplayer.fragments;

/**
 * A screen that reloads what it shows when the library changes (MainActivity.refreshFragments).
 */
public interface RefreshableFragment {
    void refresh();
}
