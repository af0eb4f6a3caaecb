package com.mivavex.swameka;

import a.a.c_2;
import a.a.d_2;
import a.a.e;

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
        String curDateFormat= "dd-MM-yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(curDateFormat);
        String date_time = sdf.format(curDate);

        String curTimeFormat= "hh:mm:ss";
        SimpleDateFormat sdft = new SimpleDateFormat(curTimeFormat);
        String time = sdft.format(curDate);

        d_2 parser = new a.a.c.a_2();

        if (service.sdkVersion >= service.minExoSdk )
        {

            int playbackState = PlayerHolder.getPlayer().getPlaybackState();

            if (playbackState < 4)
            {
                long buffered = PlayerHolder.getPlayer().getBufferedPosition();

                if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                {
                    service.playWithExoPlayer();
                    service.showNotification(service.getString(R.string.app_title1), "Restart - Time: " + time);
                    service.broadcastIntent.putExtra("DATA", "Restart - Time: " + time);
                    service.sendBroadcast(service.broadcastIntent);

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
                    URI uri = new URI(RadioMediaPlayerService.streamUrl);
                    List<e> taskList = parser.a(uri);

                    for (e task : taskList) {

                        String u = task.a;
                        String n = service.getString(R.string.app_name);
                        String y = task.h;
                        int l = task.d;
                        String bt = task.g;
                        String g = task.j;
                        String t = task.i;
                        int m = task.e;
                        int pl = task.f;

                        y.matches( ".*[a-z].*");

                        if(!bt.matches(".*[0-9].*"))
                        {
                            service.broadcastIntent.putExtra("DATA", "Radio Offline - Time: " + time);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title1), "Radio Offline - Time: " + time);
                        }else{

                            service.broadcastIntent.putExtra("DATA", "Listener: " + l + " - Peak: " +pl  + " - Max: " +m+"\nBitrate: "+bt+" kbps - Type: "+t+"\nGenre: "+g+"\nTitle: " +u);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title1), RadioMediaPlayerService.streamDescription);


                            if (playbackState < 4)
                            {
                                if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                                {
                                    service.playWithExoPlayer();
                                } else {
                                    service.playWithExoPlayer();
                                }

                            }

                            try {
                                Thread.sleep(15000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if(service.isConnected())
                            {
                                service.broadcastIntent.putExtra("DATA", "Listener: " + l + " - Peak: " +pl  + " - Max: " +m+"\nBitrate: "+bt+" kbps - Type: "+t+"\nGenre: "+g+"\nTitle: " +u);
                                service.sendBroadcast(service.broadcastIntent);
                                service.showNotification(service.getString(R.string.app_title2), "Listener: " + l +" - Bitrate: "+bt+" kbps");
                            }else{

                                RadioMediaPlayerService.startPlayback();
                                service.showNotification(service.getString(R.string.app_title1), "Network Offline - Time: " + time);
                                service.broadcastIntent.putExtra("DATA", "Network Offline - Time: " + time);
                                service.sendBroadcast(service.broadcastIntent);
                            }

                        }

                    }
                } catch (URISyntaxException e) {
                    System.out.println(e.getMessage());
                } catch (c_2 e) {
                    System.out.println(e.getMessage());
                }


                if (playbackState < 4){
                    if (PlayerHolder.getPlayer() == null  || !PlayerHolder.getPlayer().getPlayWhenReady())
                    {
                        service.playWithExoPlayer();
                    } else {
                        service.playWithExoPlayer();
                    }
                }
            }


        } else {

            try {
                URI uri = new URI(RadioMediaPlayerService.streamUrl);
                List<e> taskList = parser.a(uri);

                for (e task : taskList) {

                    String u = task.a;
                    String n = service.getString(R.string.app_name);
                    String y = task.h;
                    int l = task.d;
                    String bt = task.g;
                    String g = task.j;
                    String t = task.i;
                    int m = task.e;
                    int pl = task.f;

                    y.matches( ".*[a-z].*");

                    if(!bt.matches(".*[0-9].*"))
                    {
                        service.broadcastIntent.putExtra("DATA", "Radio Offline - Time: " + time);
                        service.sendBroadcast(service.broadcastIntent);
                        service.showNotification(service.getString(R.string.app_title1), "Radio Offline - Time: " + time);
                    }else{

                        service.broadcastIntent.putExtra("DATA", "Listener: " + l + " - Peak: " +pl  + " - Max: " +m+"\nBitrate: "+bt+" kbps - Type: "+t+"\nGenre: "+g+"\nTitle: " +u);
                        service.sendBroadcast(service.broadcastIntent);
                        service.showNotification(service.getString(R.string.app_title1), RadioMediaPlayerService.streamDescription);

                        try {
                            Thread.sleep(15000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(service.isConnected())
                        {
                            service.broadcastIntent.putExtra("DATA", "Listener: " + l + " - Peak: " +pl  + " - Max: " +m+"\nBitrate: "+bt+" kbps - Type: "+t+"\nGenre: "+g+"\nTitle: " +u);
                            service.sendBroadcast(service.broadcastIntent);
                            service.showNotification(service.getString(R.string.app_title2), "Listener: " + l +" - Bitrate: "+bt+" kbps");
                        }else{

                            service.playWithMediaPlayer();
                            service.showNotification(service.getString(R.string.app_title1), "Network Offline - Time: " + time);
                            service.broadcastIntent.putExtra("DATA", "Network Offline - Time: " + time);
                            service.sendBroadcast(service.broadcastIntent);
                        }

                    }

                }
            } catch (URISyntaxException e) {
                System.out.println(e.getMessage());
            } catch (c_2 e) {
                System.out.println(e.getMessage());
            }


        }

    }
}
