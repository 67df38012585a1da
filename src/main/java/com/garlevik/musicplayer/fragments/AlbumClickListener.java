/*
 * Handles album grid clicks for a fragment. It looks up the album by position in the adapter and
 * branches on the clicked view's id.
 */
package com.garlevik.musicplayer.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.AlbumGridAdapter;
import com.garlevik.musicplayer.adapters.OnItemClickListener;
import com.garlevik.musicplayer.model.Album;
import com.garlevik.musicplayer.utils.ItemMenus;

/**
 * The art or name of an album opens its screen; its menu button opens the album's menu.
 */
class AlbumClickListener implements OnItemClickListener {
    final Fragment owner;
    final AlbumGridAdapter adapter;

    AlbumClickListener(final Fragment fragment, final AlbumGridAdapter adapter) {
        this.owner = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final int position, final View v) {
        final Album album = adapter.getAlbum(position);
        // The menu is anchored on the button and given the owning fragment. Any other view of the
        // item opens the album screen, which requires the host activity to be a MainActivity.
        if (v.getId() == R.id.menu_button) {
            ItemMenus.showAlbumMenu(owner, v, album);
        } else {
            ((MainActivity) owner.getActivity()).showFragment(AlbumFragment.newInstance(album));
        }
    }
}
