/*
 * Periodic check of the radio stream for RadioMediaPlayerService. On devices at or above the
 * service's minimum SDK for ExoPlayer, it restarts the shared ExoPlayer when it is not yet ready.
 * Otherwise it scrapes the ShoutCast status of the static stream URL. On older devices it always
 * scrapes and restarts through playWithMediaPlayer when the network is down. Each outcome is sent
 * as a "DATA" broadcast through the service's shared broadcastIntent and shown as a notification,
 * stamped with the time this run began.
 */
package com.mivavex.swameka;

import com.google.android.exoplayer.ExoPlayer;

import net.moraleboost.streamscraper.ScrapeException;
import net.moraleboost.streamscraper.Scraper;
import net.moraleboost.streamscraper.Stream;
import net.moraleboost.streamscraper.scraper.ShoutCastScraper;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

final class StatusTimerTask extends TimerTask {

    final RadioMediaPlayerService service;

    StatusTimerTask(RadioMediaPlayerService ctx)
    {
        this.service = ctx;
    }

    @Override
    public void run() {

        Date curDate = new Date();
        // hh is the 12-hour clock with no AM/PM marker, so 14:05:09 and 02:05:09 both print as
        // 02:05:09.
        String curTimeFormat= "hh:mm:ss";
        SimpleDateFormat sdft = new SimpleDateFormat(curTimeFormat);
        String time = sdft.format(curDate);

        // The scraper fetches stream metadata over the network, so each scrape blocks the thread
        // running this task.
        Scraper scraper = new ShoutCastScraper();

        if (service.sdkVersion >= service.minExoSdk )
        {

            // ExoPlayer states are ordered ints, so "below STATE_READY" covers idle, preparing and
            // buffering.
            int playbackState = PlayerHolder.getPlayer().getPlaybackState();

            if (playbackState < ExoPlayer.STATE_READY)
            {
                // Read before playWithExoPlayer runs, so the time-out check below uses the value
                // from before the restart.
                long buffered = PlayerHolder.getPlayer().getBufferedPosition();

                // A player not set to play when ready is restarted and reported as Restart. A
                // player set to play but stuck below ready is restarted and reported as Rebuffer.
                if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                {
                    service.playWithExoPlayer();
                    service.showNotification(service.getString(R.string.app_title1), "Restart - Time: " + time);
                    // broadcastIntent is one intent shared by the service, so each putExtra
                    // overwrites the previous DATA value before it is sent.
                    service.broadcastIntent.putExtra("DATA", "Restart - Time: " + time);
                    service.sendBroadcast(service.broadcastIntent);

                    // When there is no known buffered position, a second restart and a Time Out
                    // message follow, so one run can call playWithExoPlayer twice.
                    if (buffered < 0)
                    {
                        service.playWithExoPlayer();
                        service.showNotification(service.getString(R.string.app_title1), "Time Out - Time: " + time);
                        service.broadcastIntent.putExtra("DATA","Time Out - Time: " + time);
                        service.sendBroadcast(service.broadcastIntent);
                    }

                } else {
                    service.playWithExoPlayer();
                    service.showNotification(service.getString(R.string.app_title1), "Rebuffer - Time: " + time);
                    service.broadcastIntent.putExtra("DATA", "Rebuffer - Time: " + time);
                    service.sendBroadcast(service.broadcastIntent);
                }

            }

            else{

                try {
                    // Reached only when the player is ready or ended, because the state test above
                    // failed.
                    URI uri = new URI(RadioMediaPlayerService.streamUrl);
                    List<Stream> streams = scraper.scrape(uri);

                    for (Stream stream : streams) {

                        String title = stream.getTitle();
                        String currentSong = stream.getCurrentSong();
                        int listeners = stream.getCurrentListenerCount();
                        String bitRate = stream.getBitRate();
                        String genre = stream.getGenre();
                        String contentType = stream.getContentType();
                        int maxListeners = stream.getMaxListenerCount();
                        int peakListeners = stream.getPeakListenerCount();

                        currentSong.matches( ".*[a-z].*");

                        // A bitrate with no digit is taken to mean the station is off air; for
                        // example, "128" passes while "unknown" does not.
                        if(!bitRate.matches(".*[0-9].*"))
                        {
                            service.broadcastIntent.putExtra("DATA", "Radio Offline - Time: " + time);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title1), "Radio Offline - Time: " + time);
                        }else{

                            // The broadcast carries the full stream stats, while the notification
                            // shows the service's streamDescription.
                            service.broadcastIntent.putExtra("DATA", "Listener: " + listeners + " - Peak: " +peakListeners  + " - Max: " +maxListeners+"\nBitrate: "+bitRate+" kbps - Type: "+contentType+"\nGenre: "+genre+"\nTitle: " +title);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title1), RadioMediaPlayerService.streamDescription);


                            if (playbackState < ExoPlayer.STATE_READY)
                            {
                                if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                                {
                                    service.playWithExoPlayer();
                                } else {
                                    service.playWithExoPlayer();
                                }

                            }

                            try {
                                // Sleeps 15 seconds per stream inside the loop, so a list of 3
                                // streams holds this run for 45 seconds before it ends.
                                Thread.sleep(15000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // After the wait, the stats are sent again if the network is up. If it
                            // is down, startPlayback is called and a Network Offline status
                            // replaces the stats.
                            if(service.isConnected())
                            {
                                service.broadcastIntent.putExtra("DATA", "Listener: " + listeners + " - Peak: " +peakListeners  + " - Max: " +maxListeners+"\nBitrate: "+bitRate+" kbps - Type: "+contentType+"\nGenre: "+genre+"\nTitle: " +title);
                                service.sendBroadcast(service.broadcastIntent);
                                service.showNotification(service.getString(R.string.app_title2), "Listener: " + listeners +" - Bitrate: "+bitRate+" kbps");
                            }else{

                                RadioMediaPlayerService.startPlayback();
                                service.showNotification(service.getString(R.string.app_title1), "Network Offline - Time: " + time);
                                service.broadcastIntent.putExtra("DATA", "Network Offline - Time: " + time);
                                service.sendBroadcast(service.broadcastIntent);
                            }

                        }

                    }
                } catch (URISyntaxException e) {
                    // A malformed URL or a failed scrape is printed to standard output, and this
                    // run sends no status.
                    System.out.println(e.getMessage());
                } catch (ScrapeException e) {
                    System.out.println(e.getMessage());
                }


                if (playbackState < ExoPlayer.STATE_READY){
                    if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                    {
                        service.playWithExoPlayer();
                    } else {
                        service.playWithExoPlayer();
                    }
                }
            }


        } else {

            // Below the ExoPlayer SDK minimum the player state is not checked, and only the scrape
            // drives reporting.
            try {
                URI uri = new URI(RadioMediaPlayerService.streamUrl);
                List<Stream> streams = scraper.scrape(uri);

                for (Stream stream : streams) {

                    String title = stream.getTitle();
                    String currentSong = stream.getCurrentSong();
                    int listeners = stream.getCurrentListenerCount();
                    String bitRate = stream.getBitRate();
                    String genre = stream.getGenre();
                    String contentType = stream.getContentType();
                    int maxListeners = stream.getMaxListenerCount();
                    int peakListeners = stream.getPeakListenerCount();

                    currentSong.matches( ".*[a-z].*");

                    if(!bitRate.matches(".*[0-9].*"))
                    {
                        service.broadcastIntent.putExtra("DATA", "Radio Offline - Time: " + time);
                        service.sendBroadcast(service.broadcastIntent);
                        service.showNotification(service.getString(R.string.app_title1), "Radio Offline - Time: " + time);
                    }else{

                        // Uses the same layout as the ExoPlayer branch: 12 listeners, peak 40, max
                        // 100 and bitrate 128 give "Listener: 12 - Peak: 40 - Max: 100", then
                        // "Bitrate: 128 kbps - Type: ..." on the next line.
                        service.broadcastIntent.putExtra("DATA", "Listener: " + listeners + " - Peak: " +peakListeners  + " - Max: " +maxListeners+"\nBitrate: "+bitRate+" kbps - Type: "+contentType+"\nGenre: "+genre+"\nTitle: " +title);
                        service.sendBroadcast(service.broadcastIntent);
                        service.showNotification(service.getString(R.string.app_title1), RadioMediaPlayerService.streamDescription);

                        try {
                            Thread.sleep(15000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(service.isConnected())
                        {
                            service.broadcastIntent.putExtra("DATA", "Listener: " + listeners + " - Peak: " +peakListeners  + " - Max: " +maxListeners+"\nBitrate: "+bitRate+" kbps - Type: "+contentType+"\nGenre: "+genre+"\nTitle: " +title);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title2), "Listener: " + listeners +" - Bitrate: "+bitRate+" kbps");
                        }else{

                            // On older devices the restart after losing the network goes through
                            // MediaPlayer rather than startPlayback.
                            service.playWithMediaPlayer();
                            service.showNotification(service.getString(R.string.app_title1), "Network Offline - Time: " + time);
                            service.broadcastIntent.putExtra("DATA", "Network Offline - Time: " + time);
                            service.sendBroadcast(service.broadcastIntent);
                        }

                    }

                }
            } catch (URISyntaxException e) {
                // Scrape and URI errors are only printed, so a bad stream URL leaves the
                // notification and UI status unchanged for this run.
                System.out.println(e.getMessage());
            } catch (ScrapeException e) {
                System.out.println(e.getMessage());
            }


        }

    }
}
