/*
 * Pushes an artist screen for the tapped row through MainActivity.showFragment.
 */
package com.garlevik.musicplayer.fragments;

import android.view.View;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.adapters.OnItemClickListener;

/**
 * An artist row opens the artist's albums.
 */
class ArtistClickListener implements OnItemClickListener {
    final ArtistsFragment owner;

    ArtistClickListener(final ArtistsFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The clicked view is not checked, so any part of the row opens the artist; position indexes
     * the adapter's artists.
     */
    @Override
    public void onItemClick(final int position, final View v) {
        ((MainActivity) owner.getActivity()).showFragment(ArtistFragment.newInstance(owner.adapter.getArtist(position)));
    }
}
