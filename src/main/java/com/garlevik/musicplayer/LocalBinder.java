/*
 * Binder handed to bound clients so they can reach the PlayerService instance directly through
 * getService.
 */
package com.garlevik.musicplayer;

import android.os.Binder;

public class LocalBinder extends Binder {
    final PlayerService service;

    public LocalBinder(final PlayerService service) {
        this.service = service;
    }

    public PlayerService getService() {
        return service;
    }
}
