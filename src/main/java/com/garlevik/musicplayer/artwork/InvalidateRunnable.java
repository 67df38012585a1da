/*
 * Lets CrossfadeDrawable request its next frame from the main looper by invalidating itself when
 * run.
 */
package com.garlevik.musicplayer.artwork;

class InvalidateRunnable implements Runnable {

    final CrossfadeDrawable owner;

    InvalidateRunnable(CrossfadeDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invalidateSelf();
    }
}
