/*
 * Shows a titled alert with the given message and a single OK button on the given context. The
 * caller's listener runs when OK is pressed.
 */
package com.garlevik.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class PermissionDialog {

    public static void showDialog(final Context context, final String message,
                                   final DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                       .setTitle(R.string.permission)
                       .setMessage(message)
                       .setPositiveButton(android.R.string.ok, onClickListener).show();
    }

}
