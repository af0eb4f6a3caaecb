// Stand-in for the ExoPlayer 1.x library: the codec choice, which the stand-in never uses.
package com.google.android.exoplayer;

public final class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}
