package com.garlevik.musicplayer.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

// SKELETON: to be written (issue 9).
public class PlaylistTagDialog extends DialogFragment {
    Context context;
    OnPickerRefreshListener refreshListener;

    Boolean saveTags(Activity activity) {
        return false;
    }
}
