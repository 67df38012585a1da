package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.AlbumGridAdapter;
import com.garlevik.musicplayer.model.Artist;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * One artist's albums in the small grid.
 */
public class ArtistFragment extends Fragment implements RefreshableFragment {
    Artist artist;
    AlbumGridAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new ArtistAlbumsLoaderCallbacks(this);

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
        bundle.putInt("track_count", artist.getSongCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        artist = new Artist(bundle.getLong("artist_id"), bundle.getString("artist_name"),
                bundle.getInt("album_count"), bundle.getInt("track_count"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Three columns; the art is requested at a column's width.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new AlbumGridAdapter(getActivity(), size, size);
        // Before any holder is created, as the adapter requires.
        adapter.useSmallLayout();
        adapter.setListener(new AlbumClickListener(this, adapter));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(artist.getName());
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
