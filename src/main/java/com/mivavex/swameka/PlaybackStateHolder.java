/*
 * Static holder for the last ExoPlayer playback state, written by PlayerStateListener on each
 * state change.
 */
package com.mivavex.swameka;

public final class PlaybackStateHolder {
	public static int playbackState;
}
