/*
 * Lists the device's playlists in a RecyclerView and reports the one tapped. onCreateDialog builds
 * the adapter and view; onActivityCreated then starts loader 0, whose PlaylistLoaderCallbacks fill
 * that adapter, so the adapter has to exist before a load finishes. The new-playlist button opens
 * CreatePlaylistDialog, whose success callback calls reloadPlaylists to restart the same loader. A
 * row tap goes to PlaylistItemClickListener, which calls selectionListener and then dismisses the
 * picker.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.adapters.OnItemClickListener;
import com.garlevik.musicplayer.adapters.PlaylistAdapter;

public class PlaylistPickerDialog extends DialogFragment {

    /**
     * Package-private so the helper listener and loader classes can read and fill it.
     */
    PlaylistAdapter adapter;

    /**
     * Columns read by PlaylistLoaderCallbacks.buildPlaylists; it takes the id and name from each
     * row.
     */
    static final String[] PROJECTION = {
            BaseColumns._ID,
            MediaStore.Audio.PlaylistsColumns.NAME
    };

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new PlaylistLoaderCallbacks(this);

    public static PlaylistPickerDialog newInstance() {
        return new PlaylistPickerDialog();
    }
	
	final void reloadPlaylists() {
		// restartLoader drops the current load and queries again, so a playlist just created
		// appears in the list.
		getLoaderManager().restartLoader(0, null, loaderCallbacks);
	}

    OnPlaylistSelectedListener selectionListener;
    public void setSelectionListener(OnPlaylistSelectedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader already running under id 0 rather than starting a second one.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    private final View.OnClickListener newPlaylistClickListener = new NewPlaylistClickListener(this);

    private final OnItemClickListener adapterItemListener = new PlaylistItemClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());

        // A fresh adapter each time the dialog is built; the next finished load fills it.
        adapter = new PlaylistAdapter();
        adapter.setListener(adapterItemListener);

        builder.setTitle(R.string.choose_playlist);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_playlist_picker,
                null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The button belongs to the picker layout, not the builder's buttons, so tapping it does
        // not close the picker.
        Button newPlaylistButton = (Button) view.findViewById(R.id.new_playlist);
        newPlaylistButton.setOnClickListener(newPlaylistClickListener);

        builder.setView(view);
        return builder.create();
    }


}
