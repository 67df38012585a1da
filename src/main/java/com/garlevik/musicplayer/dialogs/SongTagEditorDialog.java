package com.garlevik.musicplayer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.tags.MediaTagEditor;

import java.util.HashMap;

/**
 * Dialog for editing one song's tags (title, artist, album, track, genre).
 */
public class SongTagEditorDialog extends DialogFragment {
    private EditText titleField;

    private EditText artistField;

    private EditText albumField;

    private EditText trackField;

    private EditText genreField;

    private Song song;

    /**
     * Kept for SongTagSaveTask's failure toast, which comes after the fragment is dismissed.
     */
    Context context;

    /**
     * Told by SongTagSaveTask after a successful save. Null means nobody is told.
     */
    OnSongTagsSavedListener refreshListener;

    /**
     * Song fields go into the arguments bundle so they survive the fragment being recreated.
     * onCreate rebuilds the Song from them.
     */
    public static SongTagEditorDialog newInstance(final Song song) {
        SongTagEditorDialog dialog = new SongTagEditorDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("id", song.getId());
        bundle.putString("title", song.getTitle());
        bundle.putString("artist", song.getArtist());
        bundle.putString("album", song.getAlbum());
        bundle.putLong("album_id", song.getAlbumId());
        bundle.putInt("track", song.getTrack());
        bundle.putInt("duration", song.getDuration());
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setRefreshListener(final OnSongTagsSavedListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Called by SongTagSaveTask.doInBackground, so it runs off the main thread.
     */
    Boolean saveTags(final Activity activity) {
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("title", titleField.getText().toString());
        tags.put("artist", artistField.getText().toString());
        tags.put("album", albumField.getText().toString());
        tags.put("track", trackField.getText().toString());
        tags.put("genre", genreField.getText().toString());
        return MediaTagEditor.updateTrackTags(activity, song, tags);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Create this dialog through newInstance: onCreateDialog needs the song.
        if (bundle != null) {
            song = new Song(bundle.getLong("id"), bundle.getString("title"),
                    bundle.getString("artist"), bundle.getString("album"),
                    bundle.getLong("album_id"), bundle.getInt("track"), bundle.getInt("duration"));
            // updateTrackTags compares against the song's genre, so it must be set ("" for none).
            song.setGenre(MediaTagEditor.getGenreName(getContext(), song.getId()));
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.edit_tags);
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_song_tag_editor, null);

        builder.setView(dialogView);
        titleField = (EditText) dialogView.findViewById(R.id.title);
        artistField = (EditText) dialogView.findViewById(R.id.artist);
        albumField = (EditText) dialogView.findViewById(R.id.album);
        trackField = (EditText) dialogView.findViewById(R.id.track_number);
        genreField = (EditText) dialogView.findViewById(R.id.genre);

        titleField.setText(song.getTitle());
        artistField.setText(song.getArtist());
        albumField.setText(song.getAlbum());
        trackField.setText(String.valueOf(song.getTrack()));
        genreField.setText(song.getGenre());

        builder.setPositiveButton(android.R.string.ok, new SongTagEditorSaveListener(this))
                .setNegativeButton(android.R.string.cancel, new SongTagEditorCancelListener(this));

        return builder.create();
    }
}
