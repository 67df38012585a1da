/*
 * Edits an album's name, artist and year. newInstance puts the album's fields into the arguments,
 * onCreate rebuilds an Album from them, and onCreateDialog shows three fields filled from it. OK
 * dismisses the dialog and starts TagSaveTask, whose background call to saveTags gathers the field
 * text and passes it to MediaTagEditor.updateAlbumTags. The result decides between calling
 * listener and showing a toast. Cancel only dismisses.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Album;

import java.util.HashMap;

/**
 * Dialog for editing the album metadata (album, year, artist)
 *
 */
public class TagEditorDialog extends DialogFragment {
    /**
     * The three fields are assigned in onCreateDialog and read later by saveTags, so saveTags
     * works only after the dialog has been built.
     */
    private EditText albumField;

    private EditText artistField;

    private EditText yearField;

    /**
     * Rebuilt from the arguments in onCreate; it stays null when the dialog has no arguments.
     */
    private Album album;

    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static TagEditorDialog newInstance(Album album) {
        TagEditorDialog ted = new TagEditorDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("id",album.getId());
        bundle.putString("name",album.getName());
        bundle.putString("artist",album.getArtist());
        // The minimum year is what the year field shows and what gets saved, for example 1999 for
        // an album with tracks from 1999 and 2001.
        bundle.putInt("year",album.getMinYear());
        bundle.putInt("track_count",album.getSongCount());
        ted.setArguments(bundle);
        return ted;
    }
    /**
     * Every value is stored as raw field text; the year is not parsed here, so an empty or
     * non-numeric year goes to updateAlbumTags as it is.
     */
    boolean saveTags(Context context) {
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("album_name", albumField.getText().toString());
        tags.put("artist_name", artistField.getText().toString());
        tags.put("year", yearField.getText().toString());
        // The returned boolean decides whether TagSaveTask calls listener or shows a failure
        // toast.
        return com.garlevik.musicplayer.tags.MediaTagEditor.updateAlbumTags(context, album, tags);
    }

    /**
     * Optional: TagSaveTask checks for null before calling it.
     */
    OnTagsSavedListener listener;

    public void setListener(OnTagsSavedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // album is only set when arguments exist. onCreateDialog needs it, so create this dialog
        // through newInstance.
        if (bundle != null) {
            long id = bundle.getLong("id");
            String name = bundle.getString("name");
            String artist = bundle.getString("artist");
            int year = bundle.getInt("year");
            int track_count = bundle.getInt("track_count");
            album = new Album(id,name,artist,year,track_count);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This context goes to the save listener for the failure toast, which appears after the
        // dialog has closed.
        final Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.edit_tags);
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_album_tag_editor, null);

        builder.setView(dialogView);
        albumField = (EditText)dialogView.findViewById(R.id.album);
        artistField = (EditText) dialogView.findViewById(R.id.artist);
        yearField = (EditText)dialogView.findViewById(R.id.year);

        albumField.setText(album.getName());
        artistField.setText(album.getArtist());
        // The int year becomes text, for example 1999 becomes "1999"; saveTags sends back whatever
        // the field then holds.
        yearField.setText(String.valueOf(album.getMinYear()));

        builder.setPositiveButton(android.R.string.ok, new TagEditorSaveListener(this, context))
                .setNegativeButton(android.R.string.cancel, new TagEditorCancelListener(this));

        return builder.create();
    }

}
