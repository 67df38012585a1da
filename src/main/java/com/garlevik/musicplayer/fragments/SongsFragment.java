/*
 * The songs tab keeps ListScreenFragment's default vertical list and is filled by
 * SongsLoaderCallbacks. Tapping a row plays the list from that song.
 */
package com.garlevik.musicplayer.fragments;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.SongListAdapter;

/**
 * The songs tab: every song of the library.
 */
public class SongsFragment extends ListScreenFragment {
    /**
     * Set in createAdapter. SongsLoaderCallbacks writes into it, and SongClickListener reads its
     * songs.
     */
    SongListAdapter adapter;

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new SongsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new SongListAdapter(getActivity());
        adapter.setListener(new SongClickListener(this, adapter));
        return adapter;
    }
}
