/*
 * Shared by the songs tab and the playlist screen. It keeps the adapter itself rather than a typed
 * owner, so it works for any Fragment.
 */
package com.garlevik.musicplayer.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.OnItemClickListener;
import com.garlevik.musicplayer.adapters.SongListAdapter;
import com.garlevik.musicplayer.utils.ItemMenus;

/**
 * A song row plays the whole list from that song; its menu button opens the song's menu.
 */
class SongClickListener implements OnItemClickListener {
    final Fragment owner;
    /**
     * Held directly, so the listener needs no particular fragment class to reach the songs.
     */
    final SongListAdapter adapter;

    SongClickListener(final Fragment fragment, final SongListAdapter adapter) {
        this.owner = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final int position, final View v) {
        // The menu button is told apart from the rest of the row by the clicked view's id.
        if (v.getId() == R.id.menu_button) {
            // The menu gets the whole list and the position, not a single song.
            ItemMenus.showSongMenu(owner, v, adapter.getSongs(), position);
        } else {
            ((MainActivity) owner.getActivity()).playList(adapter.getSongs(), position);
        }
    }
}
