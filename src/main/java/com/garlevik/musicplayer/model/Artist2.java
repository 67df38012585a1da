package com.garlevik.musicplayer.model;

/**
 * Bare id and name. Unlike Album, a null name stays null.
 */
public class Artist2 {

    private final long id;
    private final String name;

    public Artist2(long id, String name) {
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
