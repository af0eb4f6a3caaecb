// Stand-in for the StreamScraper library: reads the SHOUTcast server's statistics page
// (/stats?sid=1, an XML document) with Android's XML pull parser.
package net.moraleboost.streamscraper.scraper;

import android.util.Xml;

import net.moraleboost.streamscraper.ScrapeException;
import net.moraleboost.streamscraper.Scraper;
import net.moraleboost.streamscraper.Stream;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoutCastScraper implements Scraper {

    @Override
    public List<Stream> scrape(URI uri) throws ScrapeException {
        Map<String, String> values = new HashMap<>();
        try (InputStream in = uri.resolve("/stats?sid=1").toURL().openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    values.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception ex) {
            throw new ScrapeException("Statistics can't be read: " + ex);
        }
        try {
            return Collections.singletonList(new Stream(value(values, "SERVERTITLE"),
                    Integer.parseInt(value(values, "CURRENTLISTENERS")), Integer.parseInt(value(values, "MAXLISTENERS")),
                    Integer.parseInt(value(values, "PEAKLISTENERS")), value(values, "BITRATE"),
                    value(values, "SONGTITLE"), value(values, "CONTENT"), value(values, "SERVERGENRE")));
        } catch (NumberFormatException ex) {
            throw new ScrapeException("A listener count is not a number: " + ex.getMessage());
        }
    }

    private static String value(Map<String, String> values, String name) {
        String found = values.get(name);
        return found == null ? "" : found;
    }
}
