/*
 * Declares a package-private class with no fields or methods.
 */
package com.garlevik.musicplayer.widgets;

class EmptyMarker {
}
