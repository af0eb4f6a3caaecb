// Stand-in for the ExoPlayer 1.x library: the sample source that reads the stream from the data
// source into the buffer.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ExtractorSampleSource {
    private final Uri uri;
    private final DefaultUriDataSource dataSource;
    private final DefaultAllocator buffer;
    private final byte[] chunk = new byte[8192];
    private volatile InputStream input;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator buffer) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.buffer = buffer;
    }

    public void open() throws IOException {
        input = dataSource.open(uri);
    }

    // The count read, or -1 at the end of the stream
    public int read() throws IOException {
        int count = input.read(chunk);
        // Only the count is kept and chunk is reused, whereas ExoPlayer keeps the read samples in
        // allocator memory.
        if (count > 0) buffer.append(count);
        return count;
    }

    // -1 until the first bytes arrive
    public long bufferedBytes() {
        long size = buffer.size();
        return size > 0 ? size : -1;
    }

    public void close() {
        try {
            if (input != null) input.close();
        } catch (IOException ignored) {
        }
    }
}
