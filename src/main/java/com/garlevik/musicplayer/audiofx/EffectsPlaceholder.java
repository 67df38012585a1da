/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garlevik.musicplayer.audiofx;

class EffectsPlaceholder {
}
