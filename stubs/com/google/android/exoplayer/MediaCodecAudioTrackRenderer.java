// Stand-in for the ExoPlayer 1.x library: the audio renderer is not rebuilt; it only hands its
// sample source to the player, which reads the stream without decoding or playing it out.
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public final class MediaCodecAudioTrackRenderer {
    final ExtractorSampleSource source;

    /**
     * The selector is ignored here; ExoPlayer uses it to choose the audio decoder.
     */
    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector selector) {
        this.source = source;
    }
}
