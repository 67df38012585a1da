/*
 * The artist travels in the fragment arguments and is rebuilt in onCreate. From there it drives
 * both the album query and the action bar title. ListScreenFragment builds the three-column grid
 * in onCreateView and starts ArtistAlbumsLoaderCallbacks in onActivityCreated, so artist and
 * adapter are both set before any albums arrive.
 */
package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlevik.musicplayer.adapters.AlbumGridAdapter;
import com.garlevik.musicplayer.model.Artist;

/**
 * One artist's albums in the small grid.
 */
public class ArtistFragment extends ListScreenFragment {
    /**
     * Rebuilt from the arguments in onCreate, before the loader reads its name.
     */
    Artist artist;
    AlbumGridAdapter adapter;

    /**
     * The artist goes into the arguments, with the keys of MainActivity.parseArtist, so it
     * survives the fragment being recreated.
     */
    public static ArtistFragment newInstance(final Artist artist) {
        final ArtistFragment fragment = new ArtistFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("artist_id", artist.getId());
        bundle.putString("artist_name", artist.getName());
        bundle.putInt("album_count", artist.getAlbumCount());
        // The song count is stored under track_count, and onCreate reads the same key back.
        bundle.putInt("track_count", artist.getSongCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // A missing key would read as 0 or null, and Artist then turns a null name into
        // "<unknown>".
        artist = new Artist(bundle.getLong("artist_id"), bundle.getString("artist_name"),
                bundle.getInt("album_count"), bundle.getInt("track_count"));
    }

    @Override
    LoaderManager.LoaderCallbacks createLoaderCallbacks() {
        return new ArtistAlbumsLoaderCallbacks(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // Three columns; the art is requested at a column's width.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        // Example: on a screen 1080 pixels wide, each column and its requested art are 360 by 360
        // pixels. Integer division drops any remainder.
        adapter = new AlbumGridAdapter(getActivity(), size, size);
        // Before any holder is created, as the adapter requires.
        adapter.useSmallLayout();
        adapter.setListener(new AlbumClickListener(this, adapter));
        return adapter;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // The span count of 3 matches the divisor in createAdapter, so the requested art size
        // equals a column's width.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The parent call starts the album loader, and the title is set after it.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(artist.getName());
    }
}
