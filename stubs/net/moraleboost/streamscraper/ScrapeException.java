// Stand-in for the StreamScraper library: the scraper's exception.
package net.moraleboost.streamscraper;

public class ScrapeException extends Exception {
    public ScrapeException(String message) {
        super(message);
    }
}
