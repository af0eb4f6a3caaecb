// Stand-in for the stream statistics library: reads the stream server's statistics page
// (/stats?sid=1, an XML document) with Android's XML pull parser.
package a.a.c;

import android.util.Xml;

import a.a.c_2;
import a.a.d_2;
import a.a.e;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 implements d_2 {

    @Override
    public List<e> a(URI uri) throws c_2 {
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
            throw new c_2("Statistics can't be read: " + ex);
        }
        e stream = new e();
        stream.a = value(values, "SONGTITLE");
        stream.h = value(values, "SERVERTITLE");
        stream.g = value(values, "BITRATE");
        stream.i = value(values, "CONTENT");
        stream.j = value(values, "SERVERGENRE");
        try {
            stream.d = Integer.parseInt(value(values, "CURRENTLISTENERS"));
            stream.f = Integer.parseInt(value(values, "PEAKLISTENERS"));
            stream.e = Integer.parseInt(value(values, "MAXLISTENERS"));
        } catch (NumberFormatException ex) {
            throw new c_2("A listener count is not a number: " + ex.getMessage());
        }
        return Collections.singletonList(stream);
    }

    private static String value(Map<String, String> values, String name) {
        String found = values.get(name);
        return found == null ? "" : found;
    }
}
