package com.garlevik.musicplayer;

import com.garlevik.musicplayer.model.Song;

import java.util.List;

// Holds playback requests made while the player service is not yet bound.
class PendingPlayback {
    final MainActivity service;
    private boolean pendingPlay;
    private int pendingPosition;
    private Song pendingFirst;
    private Song pendingSecond;
    private List pendingSongs;

    PendingPlayback(final MainActivity service) {
        this.service = service;
    }

    /**
     * Plays the list from its first song at once when the service is bound; otherwise stores it to
     * play once flushPending runs.
     */
    void playSongs(final List list) {
        if (service.playerService != null) {
            service.playerService.setQueue(list, 0, true);
        } else {
            pendingSongs = list;
            pendingPosition = 0;
            pendingPlay = true;
        }
    }

    /**
     * Replays stored requests in a fixed order (queue, then first, then second) and clears each
     * after it runs. Does nothing while the service is still unbound.
     */
    public void flushPending() {
        if (service.playerService != null) {
            if (pendingSongs != null) {
                service.playerService.setQueue(pendingSongs, pendingPosition, pendingPlay);
                pendingSongs = null;
            }

            if (pendingFirst != null) {
                service.playerService.enqueueFirst(pendingFirst);
                pendingFirst = null;
            }

            if (pendingSecond != null) {
                service.playerService.enqueueSecond(pendingSecond);
                pendingSecond = null;
            }
        }
    }

    public void addToQueue(final Song song) {
        if (service.playerService != null) {
            service.playerService.enqueueFirst(song);
        } else {
            // Only the latest request is kept; an earlier pending song is overwritten.
            pendingFirst = song;
        }
    }

    public void setAsNextTrack(final Song song) {
        if (service.playerService != null) {
            service.playerService.enqueueSecond(song);
        } else {
            pendingSecond = song;
        }
    }
}
