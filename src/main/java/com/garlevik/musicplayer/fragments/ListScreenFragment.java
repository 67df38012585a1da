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
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * A screen of one fast-scrolled list, filled by loader 0 and reloaded by refresh.
 */
abstract class ListScreenFragment extends Fragment implements RefreshableFragment {
    // Made while the fragment is constructed: the callbacks only keep the fragment.
    private final LoaderManager.LoaderCallbacks loaderCallbacks = createLoaderCallbacks();

    abstract LoaderManager.LoaderCallbacks createLoaderCallbacks();

    /**
     * Makes the screen's adapter, with its listener, and keeps it in the screen's typed field.
     */
    abstract RecyclerView.Adapter createAdapter();

    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Whether the loader may run; every screen but the playlists tab always may.
     */
    boolean canLoad() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        final RecyclerView.Adapter adapter = createAdapter();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists by now, so results always have somewhere to go.
        if (canLoad())
            getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        if (canLoad())
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
