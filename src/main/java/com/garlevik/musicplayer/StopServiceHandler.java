/*
 * On any message, stops the player service if nothing is playing and keepAlive is unset. Android's
 * stopSelf with the last start id is ignored if a newer start arrived.
 */
package com.garlevik.musicplayer;

import android.os.Handler;
import android.os.Message;

class StopServiceHandler extends Handler {
    final PlayerService service;

    StopServiceHandler(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (!PlayerService.isPlaying() && !service.keepAlive) {
            service.stopSelf(service.lastStartId);
        }
    }
}
