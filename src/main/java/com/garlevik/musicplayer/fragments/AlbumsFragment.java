package com.garlevik.musicplayer.fragments;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.AlbumGridAdapter;

/**
 * The albums tab: every album of the library in a grid with its art.
 */
public class AlbumsFragment extends ListScreenFragment {
    AlbumGridAdapter adapter;

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new AlbumsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // Two columns; the art is requested at a column's width.
        final int size = getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new AlbumGridAdapter(getActivity(), size, size);
        adapter.setListener(new AlbumClickListener(this, adapter));
        return adapter;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }
}
