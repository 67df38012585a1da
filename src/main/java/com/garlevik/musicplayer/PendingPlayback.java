package com.garlevik.musicplayer;

import com.garlevik.musicplayer.model.Song;

import java.util.List;

// Holds playback requests made while the player service is not yet bound.
class PendingPlayback {
    final MainActivity activity;
    private boolean pendingPlay;
    private int pendingPosition;
    private Song pendingQueued;
    private Song pendingNext;
    private List pendingSongs;

    PendingPlayback(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Plays the list from its first song at once when the service is bound; otherwise stores it to
     * play once flushPending runs.
     */
    void playSongs(final List list) {
        if (activity.playerService != null) {
            activity.playerService.setQueue(list, 0, true);
        } else {
            pendingSongs = list;
            pendingPosition = 0;
            pendingPlay = true;
        }
    }

    /**
     * Replays stored requests in a fixed order (list, then queued song, then next song) and clears
     * each after it runs. Does nothing while the service is still unbound.
     */
    public void flushPending() {
        if (activity.playerService != null) {
            if (pendingSongs != null) {
                activity.playerService.setQueue(pendingSongs, pendingPosition, pendingPlay);
                pendingSongs = null;
            }

            if (pendingQueued != null) {
                activity.playerService.addToQueue(pendingQueued);
                pendingQueued = null;
            }

            if (pendingNext != null) {
                activity.playerService.setAsNextTrack(pendingNext);
                pendingNext = null;
            }
        }
    }

    public void addToQueue(final Song song) {
        if (activity.playerService != null) {
            activity.playerService.addToQueue(song);
        } else {
            // Only the latest request is kept; an earlier pending song is overwritten.
            pendingQueued = song;
        }
    }

    public void setAsNextTrack(final Song song) {
        if (activity.playerService != null) {
            activity.playerService.setAsNextTrack(song);
        } else {
            pendingNext = song;
        }
    }
}
