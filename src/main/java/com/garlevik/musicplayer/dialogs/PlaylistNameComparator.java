package com.garlevik.musicplayer.dialogs;

import com.garlevik.musicplayer.model.Artist2;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares by name with default-locale collation.
 */
class PlaylistNameComparator implements Comparator<Artist2> {

    final PlaylistLoaderCallbacks owner;
    PlaylistNameComparator(PlaylistLoaderCallbacks callbacks) {
        this.owner = callbacks;
    }
    public int compareByName(final Artist2 artist1, final Artist2 artist2) {
        // A new Collator is fetched per comparison.
        Collator collator = Collator.getInstance(Locale.getDefault());
        // PRIMARY strength ignores case and accents, e.g. "rock" and "Rock" compare equal.
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(artist1.getName(), artist2.getName());
    }
    @Override
    public int compare(Artist2 a1, Artist2 a2) {
        return compareByName(a1, a2);
    }
}
