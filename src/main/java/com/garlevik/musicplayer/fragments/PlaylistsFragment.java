package com.garlevik.musicplayer.fragments;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.PlaylistAdapter;
import com.garlevik.musicplayer.utils.MediaAccessUtils;

/**
 * The playlists tab. Its cursor loader watches the media store, so a deleted playlist leaves the
 * list by itself.
 */
public class PlaylistsFragment extends ListScreenFragment {
    PlaylistAdapter adapter;

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new PlaylistsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new PlaylistAdapter();
        adapter.setListener(new PlaylistClickListener(this));
        return adapter;
    }

    @Override
    boolean canLoad() {
        // Unlike the media loaders, a cursor loader queries without checking the permission, and
        // the query would throw; without it the list stays empty.
        return MediaAccessUtils.canReadMedia(getActivity());
    }
}
