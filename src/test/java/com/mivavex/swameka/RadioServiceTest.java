/*
 * Runs RadioMediaPlayerService under a ServiceController, with a local HTTP server serving as the
 * stream and as the statistics page, and reads the outcome from the status strings the service
 * broadcasts. Recording keeps each broadcast's DATA so that tests can wait for a status by its
 * prefix. sdkVersion, set after create, picks the ExoPlayer path or the MediaPlayer path. The
 * PlayerHolder player, isPlaying, streamUrl and mediaPlayer are static and outlive a test, so each
 * test resets what it reads, and stop() destroys the service and the server.
 */
package com.mivavex.swameka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    private static final int EXO_SDK = 35, OLD_SDK = 20; // the service takes ExoPlayer from SDK 21

    private HttpServer server;

    // A server on 127.0.0.1 that answers every path under the given one with the body
    static HttpServer serve(String path, String body) throws IOException {
        // Port 0 lets the system pick a free port; address() reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A fixed length equal to the body, so the client reads the body and then sees the end
            // of the stream.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String closedPortAddress() throws IOException {
        // The port is bound and released on return, so nothing listens there and a connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/stream";
        }
    }

    // The service as the app runs it, noting each status it broadcasts (it reuses one Intent)
    public static class Recording extends RadioMediaPlayerService {
        /**
         * Copy-on-write, so sent can iterate while new statuses are added.
         */
        final List<String> sent = new CopyOnWriteArrayList<>();

        @Override
        public void sendBroadcast(Intent intent) {
            sent.add(intent.getStringExtra("DATA"));
            super.sendBroadcast(intent);
        }

        boolean sent(String start) {
            // Prefix match, so the text after a status's own words need not be known.
            for (String data : sent) if (data.startsWith(start)) return true;
            return false;
        }

        void await(String start) throws InterruptedException {
            // Up to 100 rounds of 50 ms, about 5 seconds; each round idles the main looper so the
            // player's posted callbacks reach the service.
            for (int i = 0; i < 100 && !sent(start); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(start + " not in " + sent, sent(start));
        }
    }

    private ServiceController<Recording> controller;

    private Recording created(int sdkVersion) {
        controller = Robolectric.buildService(Recording.class).create();
        // Set after create and before any start command, so only command handling sees the chosen
        // path.
        controller.get().sdkVersion = sdkVersion;
        return controller.get();
    }

    private Recording started(String url, int sdkVersion) {
        created(sdkVersion);
        controller.withIntent(new Intent().putExtra("START_PLAY", true).putExtra("radio_url", url).putExtra("radio_moto", "Motto"))
                .startCommand(0, 1);
        return controller.get();
    }

    @After
    public void stop() {
        if (controller != null) controller.destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void playsTheStreamInTheForeground() throws Exception {
        server = serve("/", "stream bytes");
        PlayerHolder.getPlayer().setPlayWhenReady(false); // the shared player outlives each test
        Recording service = started(address(server) + "/stream", EXO_SDK);
        service.await("Preparing - Time: ");
        service.await("Complete - Time: ");
        // setPlayWhenReady ignores an unchanged value, so the reset at the start makes this
        // reflect the service's own call.
        assertTrue(PlayerHolder.getPlayer().getPlayWhenReady());
        assertTrue(RadioMediaPlayerService.isPlaying);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void unreachableStreamIsOffline() throws Exception {
        // Opening the closed port fails, and the player's error is reported as offline.
        started(closedPortAddress(), EXO_SDK).await("Radio Offline - Time: ");
    }

    @Test
    public void destroyStopsPlayback() throws Exception {
        Recording service = started(closedPortAddress(), EXO_SDK);
        service.await("Radio Offline - Time: "); // the player's own calls are done before it stops
        controller.destroy();
        controller = null;
        // Checked without waiting: destroy sends the stop status before it returns.
        assertTrue(service.sent("Stop - Time: "));
        assertFalse(RadioMediaPlayerService.isPlaying);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void oldSdkPlaysThroughMediaPlayer() throws Exception {
        String url = "http://127.0.0.1:1/stream";
        // MediaInfo(1000, 0) means 1000 ms long and prepared with no delay, so Robolectric's
        // MediaPlayer plays the URL without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        started(url, OLD_SDK).await("Complete - Time: ");
        MediaPlayer first = RadioMediaPlayerService.mediaPlayer;
        controller.startCommand(0, 2); // a second play command
        // END is the state after release, so the second command released the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    private static String stats(String bitrate) {
        // The bitrate is spliced in between MAXLISTENERS and SERVERGENRE; passing an empty string
        // leaves the element out.
        return "<?xml version=\"1.0\"?><SHOUTCASTSERVER><CURRENTLISTENERS>3</CURRENTLISTENERS><PEAKLISTENERS>7</PEAKLISTENERS>"
                + "<MAXLISTENERS>50</MAXLISTENERS>" + bitrate + "<SERVERGENRE>Jazz</SERVERGENRE><SERVERTITLE>Station</SERVERTITLE>"
                + "<SONGTITLE>Song A</SONGTITLE><CONTENT>audio/mpeg</CONTENT></SHOUTCASTSERVER>";
    }

    // One run of StatusTimerTask's MediaPlayer branch against a statistics page on 127.0.0.1
    private Recording monitored(String bitrate) throws IOException {
        server = serve("/stats", stats(bitrate));
        // The server answers only under /stats, so the task must reach the page from this stream
        // address.
        RadioMediaPlayerService.streamUrl = address(server) + "/;stream";
        Recording service = created(OLD_SDK);
        // Run directly on the test thread, so its broadcast is recorded before run returns.
        new StatusTimerTask(service).run();
        return service;
    }

    @Test
    public void monitorBroadcastsTheStreamFigures() throws Exception {
        assertTrue(monitored("<BITRATE>128</BITRATE>")
                .sent("Listener: 3 - Peak: 7 - Max: 50\nBitrate: 128 kbps - Type: audio/mpeg\nGenre: Jazz\nTitle: Station"));
    }

    @Test
    public void monitorWithoutBitrateIsOffline() throws Exception {
        assertTrue(monitored("").sent("Radio Offline - Time: "));
    }

    @Test
    public void monitorRestartsAStalledPlayer() throws Exception {
        Recording service = started(closedPortAddress(), EXO_SDK);
        // Stopping and clearing playWhenReady leaves the shared player idle and not asked to play.
        PlayerHolder.getPlayer().stop();
        PlayerHolder.getPlayer().setPlayWhenReady(false);
        new StatusTimerTask(service).run();
        assertTrue(service.sent("Restart - Time: "));
    }
}
