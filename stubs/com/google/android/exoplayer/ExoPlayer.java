// Stand-in for the ExoPlayer 1.x media player library, which no registry here serves.
// It really opens and reads the stream through the data source; nothing is decoded or played out.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {

    public static final class Factory {
        /**
         * rendererCount is ignored here; ExoPlayer's Factory builds a player for that many
         * renderers.
         */
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer();
        }
    }

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    private volatile int state = STATE_IDLE;
    private volatile boolean playWhenReady;
    private volatile ExtractorSampleSource source;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaCodecAudioTrackRenderer renderer) {
        final ExtractorSampleSource reading = renderer.source;
        synchronized (this) {
            source = reading;
        }
        changeState(reading, STATE_PREPARING);
        new Thread(() -> read(reading), "ExoPlayer").start();
    }

    private void read(ExtractorSampleSource reading) {
        try {
            reading.open();
            while (source == reading) {
                if (reading.read() < 0) {
                    changeState(reading, STATE_ENDED);
                    break;
                } else if (state < STATE_BUFFERING) {
                    changeState(reading, STATE_BUFFERING);
                    changeState(reading, STATE_READY);
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                if (source != reading) return;
                source = null;
            }
            ExoPlaybackException error = new ExoPlaybackException(e);
            mainHandler.post(() -> {
                for (Listener listener : listeners) listener.onPlayerError(error);
            });
            changeState(null, STATE_IDLE);
        } finally {
            reading.close();
        }
    }

    public void stop() {
        ExtractorSampleSource reading;
        synchronized (this) {
            reading = source;
            source = null;
        }
        if (reading != null) reading.close();
        changeState(null, STATE_IDLE);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        final int current = state;
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, current);
                listener.onPlayWhenReadyCommitted();
            }
        });
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /**
     * Returns a byte count here, while ExoPlayer gives the buffered position in milliseconds.
     */
    public long getBufferedPosition() {
        ExtractorSampleSource reading = source;
        return reading == null ? -1 : reading.bufferedBytes();
    }

    // Only the reading that is current may change the state
    private synchronized void changeState(ExtractorSampleSource from, final int newState) {
        if (from != source || state == newState) return;
        state = newState;
        final boolean play = playWhenReady;
        mainHandler.post(() -> {
            for (Listener listener : listeners) listener.onPlayerStateChanged(play, newState);
        });
    }
}
