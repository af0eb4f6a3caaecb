/*
 * Covers three helpers: the maps returned by d.a, the app's own Base64 encoder, and the download
 * step of the two config tasks, run directly against a local server and against a port nobody
 * listens on.
 */
package com.mivavex.swameka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.ArrayMap;

import com.google.android.gms.common.c.d;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void mapHelpers() {
        Map<Object, Object> three = d.a("k1", 1, "k2", 2, "k3", 3);
        assertEquals(3, three.size());
        assertEquals(2, three.get("k2"));
        try {
            three.put("k4", 4);
            throw new AssertionError("the map took a put");
        } catch (UnsupportedOperationException expected) {
        }
        assertTrue(d.a(256) instanceof ArrayMap);
        assertTrue(d.a(257) instanceof HashMap);
    }

    @Test
    public void base64RoundTrips() {
        // Each pair is plain text and its encoding: three bytes make 24 bits, four 6-bit digits
        // with no padding; two bytes give three digits and one '='; one byte gives two digits and
        // '=='.
        String[][] cases = {{"Man", "TWFu"}, {"Ma", "TWE="}, {"M", "TQ=="}};
        for (String[] pair : cases) {
            assertEquals(pair[1], Base64.encode(pair[0].getBytes()));
            assertArrayEquals(pair[0].getBytes(), Base64.decode(pair[1]));
        }
    }

    @Test
    public void configTasksFetchTheBody() throws Exception {
        HttpServer server = RadioServiceTest.serve("/", "NOTIF=Hello");
        // Built but never set up, so MainActivity's onCreate does not run; the tasks only receive
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        try {
            String url = RadioServiceTest.address(server) + "/config";
            // doInBackground is called on the test thread; the server answers every path under /
            // with the same body, so /config returns it.
            assertEquals("NOTIF=Hello", new DescriptionTask(main).doInBackground(url));
            assertEquals("NOTIF=Hello", new NotifTask(main).doInBackground(url));
        } finally {
            server.stop(0);
        }
        // Taken after the server stops; the port was bound and then released, so connecting is
        // refused and the tasks are expected to return the error message.
        String unreachable = RadioServiceTest.closedPortAddress();
        assertTrue(new DescriptionTask(main).doInBackground(unreachable).contains("Connection refused"));
        assertTrue(new NotifTask(main).doInBackground(unreachable).contains("Connection refused"));
        // A failure without a message yields null: nothing is saved
        new DescriptionTask(main).onPostExecute(null);
        new NotifTask(main).onPostExecute(null);
    }
}
