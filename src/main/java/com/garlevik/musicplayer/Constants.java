/*
 * Declares a final class with no members, so it holds nothing.
 */
package com.garlevik.musicplayer;

public final class Constants {
}
