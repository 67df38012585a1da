package com.garlevik.musicplayer.fragments;

import android.view.View;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.adapters.OnItemClickListener;

/**
 * A playlist row opens the playlist's songs. Its delete button is handled by the adapter.
 */
class PlaylistClickListener implements OnItemClickListener {
    final PlaylistsFragment owner;

    PlaylistClickListener(final PlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(final int position, final View v) {
        ((MainActivity) owner.getActivity()).showFragment(PlaylistFragment.newInstance(owner.adapter.getPlaylist(position)));
    }
}
