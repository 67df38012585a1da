package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.ArtistListAdapter;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * The artists tab: every artist with its image and counts.
 */
public class ArtistsFragment extends Fragment implements RefreshableFragment {
    ArtistListAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new ArtistsLoaderCallbacks(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new ArtistListAdapter(getActivity());
        adapter.setListener(new ArtistClickListener(this));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
