// Stand-in for the ExoPlayer 1.x library: the buffer the read stream goes into (it keeps the count).
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    private long size;

    public synchronized void append(int count) {
        size += count;
    }

    public synchronized long size() {
        return size;
    }
}
