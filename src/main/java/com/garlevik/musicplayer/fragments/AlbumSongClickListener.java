package com.garlevik.musicplayer.fragments;

import android.view.View;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.OnItemClickListener;
import com.garlevik.musicplayer.utils.ItemMenus;

/**
 * A song row plays the album from that song; its menu button opens the song's menu.
 */
class AlbumSongClickListener implements OnItemClickListener {
    final AlbumFragment owner;

    AlbumSongClickListener(final AlbumFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(final int position, final View v) {
        if (v.getId() == R.id.menu_button) {
            ItemMenus.showSongMenu(owner, v, owner.adapter.getSongs(), position);
        } else {
            ((MainActivity) owner.getActivity()).playList(owner.adapter.getSongs(), position);
        }
    }
}
