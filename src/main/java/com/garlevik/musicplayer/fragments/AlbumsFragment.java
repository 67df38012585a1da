package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.AlbumGridAdapter;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * The albums tab: every album of the library in a grid with its art.
 */
public class AlbumsFragment extends Fragment implements RefreshableFragment {
    AlbumGridAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new AlbumsLoaderCallbacks(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Two columns; the art is requested at a column's width.
        final int size = getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new AlbumGridAdapter(getActivity(), size, size);
        adapter.setListener(new AlbumClickListener(this, adapter));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
