// Stand-in for the StreamScraper library: the scraper's interface.
package net.moraleboost.streamscraper;

import java.net.URI;
import java.util.List;

public interface Scraper {
    List<Stream> scrape(URI uri) throws ScrapeException;
}
