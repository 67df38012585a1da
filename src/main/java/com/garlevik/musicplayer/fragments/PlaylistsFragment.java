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
import com.garlevik.musicplayer.adapters.PlaylistAdapter;
import com.garlevik.musicplayer.utils.MediaAccessUtils;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * The playlists tab. Its cursor loader watches the media store, so a deleted playlist leaves the
 * list by itself.
 */
public class PlaylistsFragment extends Fragment implements RefreshableFragment {
    PlaylistAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new PlaylistsLoaderCallbacks(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new PlaylistAdapter();
        adapter.setListener(new PlaylistClickListener(this));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the media loaders, a cursor loader queries without checking the permission, and
        // the query would throw; without it the list stays empty.
        if (MediaAccessUtils.canReadMedia(getActivity()))
            getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        if (MediaAccessUtils.canReadMedia(getActivity()))
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
