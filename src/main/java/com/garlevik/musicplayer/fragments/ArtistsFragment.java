/*
 * The artists tab keeps ListScreenFragment's default LinearLayoutManager, so it is a plain
 * vertical list. ArtistsLoaderCallbacks fills it through the adapter field.
 */
package com.garlevik.musicplayer.fragments;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.ArtistListAdapter;

/**
 * The artists tab: every artist with its image and counts.
 */
public class ArtistsFragment extends ListScreenFragment {
    /**
     * Set in createAdapter. The loader callbacks and ArtistClickListener reach it through this
     * field.
     */
    ArtistListAdapter adapter;

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new ArtistsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new ArtistListAdapter(getActivity());
        adapter.setListener(new ArtistClickListener(this));
        return adapter;
    }
}
