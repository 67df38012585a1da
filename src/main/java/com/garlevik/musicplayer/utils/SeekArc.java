package com.garlevik.musicplayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written (issue 8).
public class SeekArc extends View {
    public interface OnSeekArcChangeListener {
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
    }

    public int getProgress() {
        return 0;
    }
}
