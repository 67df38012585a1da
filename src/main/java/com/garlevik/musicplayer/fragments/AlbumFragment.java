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
import com.garlevik.musicplayer.adapters.SongAlbumAdapter;
import com.garlevik.musicplayer.model.Album;
import com.garlevik.musicplayer.widgets.FastScroller;

/**
 * One album's songs in track order.
 */
public class AlbumFragment extends Fragment implements RefreshableFragment {
    Album album;
    SongAlbumAdapter adapter;

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new AlbumSongsLoaderCallbacks(this);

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
        bundle.putInt("year", album.getMinYear());
        bundle.putInt("track_count", album.getSongCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        album = new Album(bundle.getLong("id"), bundle.getString("name"), bundle.getString("artist"),
                bundle.getInt("year"), bundle.getInt("track_count"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new SongAlbumAdapter();
        adapter.setListener(new AlbumSongClickListener(this));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(album.getName());
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
