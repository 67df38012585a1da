/*
 * Builds the about box as an AlertDialog whose custom view shows a white toolbar title and a
 * message, both read from string resources each time the dialog is created.
 */
package com.garlevik.musicplayer.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

public class AboutDialog extends DialogFragment {
    private static final ViewGroup parentContainer = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        String title_text = getString(R.string.about);
        String about_text = getString(R.string.about_message);
        AlertDialog.Builder dialog_builder;
        View dialog =  null;

        dialog_builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Passing the null parentContainer as root returns the layout unattached, so it can be
        // handed to the builder as the dialog's whole view.
        dialog = inflater.inflate(R.layout.alertdialog_main_noshadow, parentContainer);

        // Set the toolbar as the dialog title
        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.dialog_toolbar_noshadow);
        // The builder never gets setTitle, so this toolbar text is the only title shown.
        toolbar.setTitle(title_text);
        toolbar.setTitleTextColor(Color.WHITE);
        TextView aboutMessage = (TextView) dialog.findViewById(R.id.showrules_dialog);
        aboutMessage.setText(about_text);
        dialog_builder.setView(dialog);

        // A new dialog is built on every call, so the view and texts are set up again after
        // recreation.
        return dialog_builder.create();
    }
}
