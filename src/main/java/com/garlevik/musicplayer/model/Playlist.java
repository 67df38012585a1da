/*
 * Immutable pair of a playlist's media store id and its name, stored as given.
 */
package com.garlevik.musicplayer.model;

public class Playlist {

    private final long id;
    private final String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
