/*
 * Rebuilds an Album from its arguments in onCreate. It fills ListScreenFragment's two factory
 * hooks: loader callbacks that receive this fragment, and a SongAlbumAdapter whose clicks go to
 * AlbumSongClickListener. The album and adapter are kept in fields so code holding this fragment
 * can reach them. The album's name becomes the action bar title once the activity is created.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.SongAlbumAdapter;
import com.garlevik.musicplayer.model.Album;

/**
 * One album's songs in track order.
 */
public class AlbumFragment extends ListScreenFragment {
    Album album;
    SongAlbumAdapter adapter;

    /**
     * The album goes into the arguments, with the keys TagEditorDialog uses, so it survives the
     * fragment being recreated.
     */
    public static AlbumFragment newInstance(final Album album) {
        final AlbumFragment fragment = new AlbumFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("id", album.getId());
        bundle.putString("name", album.getName());
        bundle.putString("artist", album.getArtist());
        // Only the album's earliest year is stored, and onCreate passes it back as the Album's
        // year.
        bundle.putInt("year", album.getMinYear());
        bundle.putInt("track_count", album.getSongCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created by
        // newInstance. The keys read here must match the ones put there.
        album = new Album(bundle.getLong("id"), bundle.getString("name"), bundle.getString("artist"),
                bundle.getInt("year"), bundle.getInt("track_count"));
    }

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new AlbumSongsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // The adapter is stored in a field as well as returned, so code holding this fragment can
        // reach it.
        adapter = new SongAlbumAdapter();
        adapter.setListener(new AlbumSongClickListener(this));
        return adapter;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The title is set after super returns. The cast assumes the host is an AppCompatActivity
        // that has a support action bar.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(album.getName());
    }
}
