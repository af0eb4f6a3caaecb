// Stand-in for the StreamScraper library: one stream's figures.
package net.moraleboost.streamscraper;

public class Stream {
    private final String title, bitRate, currentSong, contentType, genre;
    private final int currentListenerCount, maxListenerCount, peakListenerCount;

    public Stream(String title, int currentListenerCount, int maxListenerCount, int peakListenerCount,
                  String bitRate, String currentSong, String contentType, String genre) {
        this.title = title;
        this.currentListenerCount = currentListenerCount;
        this.maxListenerCount = maxListenerCount;
        this.peakListenerCount = peakListenerCount;
        this.bitRate = bitRate;
        this.currentSong = currentSong;
        this.contentType = contentType;
        this.genre = genre;
    }

    public String getTitle() { return title; }

    public int getCurrentListenerCount() { return currentListenerCount; }

    public int getMaxListenerCount() { return maxListenerCount; }

    public int getPeakListenerCount() { return peakListenerCount; }

    public String getBitRate() { return bitRate; }

    public String getCurrentSong() { return currentSong; }

    public String getContentType() { return contentType; }

    public String getGenre() { return genre; }
}
