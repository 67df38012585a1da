package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.SongListAdapter;
import com.garlevik.musicplayer.model.Artist2;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * One playlist's songs in play order.
 */
public class PlaylistFragment extends Fragment implements RefreshableFragment {
    Artist2 playlist;
    SongListAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new PlaylistSongsLoaderCallbacks(this);

    /**
     * The playlist goes into the arguments, so it survives the fragment being recreated.
     */
    public static PlaylistFragment newInstance(final Artist2 playlist) {
        final PlaylistFragment fragment = new PlaylistFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("id", playlist.getId());
        bundle.putString("name", playlist.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        playlist = new Artist2(bundle.getLong("id"), bundle.getString("name"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new SongListAdapter(getActivity());
        adapter.setListener(new SongClickListener(this, adapter));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(playlist.getName());
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
