package com.garlevik.musicplayer;

/**
 * The widgets' attribute sets, each in ascending id order as obtainStyledAttributes needs; the
 * widgets read them by index.
 */
public final class Styleable {
    public static final int[] FastScroller = R.styleable.FastScroller;
    public static final int[] ProgressBar = R.styleable.ProgressBar;
}
