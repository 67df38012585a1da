/*
 * Asks for a playlist name in an AlertDialog. OK goes to CreatePlaylistSaveListener, which reads
 * the name from the inflated view, creates the playlist and calls the listener set through
 * setListener. Cancel goes to a handler that does nothing. The soft keyboard is toggled as the
 * dialog is built.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.garlevik.musicplayer.R;

public class CreatePlaylistDialog extends DialogFragment {
    /**
     * Optional: the save listener checks for null, so leaving it unset just skips the
     * notification.
     */
    OnPlaylistCreatedListener listener;
    public static CreatePlaylistDialog newInstance() {
        return new CreatePlaylistDialog();
    }
    public void setListener(OnPlaylistCreatedListener listener) {
        this.listener = listener;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The throwaway LinearLayout only supplies layout params; attachToRoot false keeps the
        // view free for setView.
        View view = inflater.inflate(R.layout.create_playlist_dialog, new LinearLayout(getActivity()), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.create_playlist)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new CreatePlaylistSaveListener(this, view))
                .setNegativeButton(android.R.string.cancel, new CreatePlaylistCancelListener(this));

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens the keyboard when it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        return builder.create();
    }


}
