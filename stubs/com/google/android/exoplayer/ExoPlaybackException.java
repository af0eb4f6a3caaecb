// Stand-in for the ExoPlayer 1.x library: the error a failed playback reports.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
