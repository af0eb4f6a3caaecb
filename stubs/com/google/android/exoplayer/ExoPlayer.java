// Stand-in for the ExoPlayer 1.x media player library, which no registry here serves.
// It really opens and reads the stream through the data source; nothing is decoded or played out.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.c.h;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {

    public static final class Factory {
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer();
        }
    }

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    // 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended
    private volatile int state = 1;
    private volatile boolean playWhenReady;
    private volatile h source;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaCodecAudioTrackRenderer renderer) {
        final h reading = renderer.source;
        synchronized (this) {
            source = reading;
        }
        changeState(reading, 2);
        new Thread(() -> read(reading), "ExoPlayer").start();
    }

    private void read(h reading) {
        try {
            reading.open();
            while (source == reading) {
                if (reading.read() < 0) {
                    changeState(reading, 5);
                    break;
                } else if (state < 3) {
                    changeState(reading, 3);
                    changeState(reading, 4);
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
            changeState(null, 1);
        } finally {
            reading.close();
        }
    }

    public void stop() {
        h reading;
        synchronized (this) {
            reading = source;
            source = null;
        }
        if (reading != null) reading.close();
        changeState(null, 1);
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

    public long getBufferedPosition() {
        h reading = source;
        return reading == null ? -1 : reading.bufferedBytes();
    }

    // Only the reading that is current may change the state
    private synchronized void changeState(h from, final int newState) {
        if (from != source || state == newState) return;
        state = newState;
        final boolean play = playWhenReady;
        mainHandler.post(() -> {
            for (Listener listener : listeners) listener.onPlayerStateChanged(play, newState);
        });
    }
}
