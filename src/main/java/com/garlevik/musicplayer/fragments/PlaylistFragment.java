/*
 * The playlist's id and name travel in the fragment arguments, and onCreate rebuilds the Playlist
 * from them. Once ListScreenFragment starts the loader, PlaylistSongsLoaderCallbacks queries the
 * playlist's songs by id. Rows use SongClickListener, so a tap plays the loaded list from that
 * song.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.SongListAdapter;
import com.garlevik.musicplayer.model.Playlist;

/**
 * One playlist's songs in play order.
 */
public class PlaylistFragment extends ListScreenFragment {
    /**
     * Rebuilt in onCreate. The loader reads its id, and onActivityCreated reads its name.
     */
    Playlist playlist;
    SongListAdapter adapter;

    /**
     * The playlist goes into the arguments, so it survives the fragment being recreated.
     */
    public static PlaylistFragment newInstance(final Playlist playlist) {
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
        // The name may be null, since Playlist keeps a null name as it is.
        playlist = new Playlist(bundle.getLong("id"), bundle.getString("name"));
    }

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new PlaylistSongsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // The adapter is kept in the field, where PlaylistSongsLoaderCallbacks writes the loaded
        // songs.
        adapter = new SongListAdapter(getActivity());
        adapter.setListener(new SongClickListener(this, adapter));
        return adapter;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The parent call starts the loader first; then the action bar shows the playlist's name,
        // which may be null.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(playlist.getName());
    }
}
