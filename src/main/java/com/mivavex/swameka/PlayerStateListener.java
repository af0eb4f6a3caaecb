/*
 * ExoPlayer listener that reports playback status for RadioMediaPlayerService. On each state
 * change it records the state in PlaybackStateHolder and calls startPlayback on the ready, idle
 * and ended states and on errors. For most states it also broadcasts a "DATA" status string and
 * updates the notification. Each message reuses the timestamp given at construction, so all
 * messages from one listener carry the same time.
 */
package com.mivavex.swameka;

import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

/**
 * Listener for ExoPlayer state changes
 */
final class PlayerStateListener implements  ExoPlayer.Listener
{
    final RadioMediaPlayerService service;
    private final String timestamp;

    PlayerStateListener(final RadioMediaPlayerService service, String date)
    {
        this.service = service;
        // Captured once, so a message shows the time the listener was created, not the time of the
        // event.
        timestamp = date;
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        Log.e("MyService", "ONPlay Ready Commited");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // An error triggers a restart before the offline status is broadcast and shown.
        RadioMediaPlayerService.startPlayback();

        service.broadcastIntent.putExtra("DATA", "Radio Offline - Time: " + timestamp);
        service.sendBroadcast(service.broadcastIntent);
        service.showNotification(service.getString(R.string.app_title1), "Radio Offline - Time: " + timestamp);

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Stored before any branch runs, so code that reads PlaybackStateHolder sees the new state
        // even if a later step throws.
        PlaybackStateHolder.playbackState = playbackState;

        // The blocks below are independent ifs, but only one can match because playbackState holds
        // a single value.
        if(playbackState == ExoPlayer.STATE_READY)
        {
            RadioMediaPlayerService.startPlayback();
            service.broadcastIntent.putExtra("DATA", "Complete - Time: " + timestamp);
            service.sendBroadcast(service.broadcastIntent);
            service.showNotification(service.getString(R.string.app_title1), "Complete - Time: " + timestamp);
        }

        if(playbackState == ExoPlayer.STATE_BUFFERING)
        {
            service.broadcastIntent.putExtra("DATA", "Buffering  - Time: " + timestamp);
            service.sendBroadcast(service.broadcastIntent);
            // Buffering uses app_title2 as the notification title, while the other states use
            // app_title1.
            service.showNotification(service.getString(R.string.app_title2), "Buffering - Time: " + timestamp);
        }

        if(playbackState == ExoPlayer.STATE_PREPARING)
        {
            service.broadcastIntent.putExtra("DATA", "Preparing - Time: " + timestamp);
            service.sendBroadcast(service.broadcastIntent);
            service.showNotification(service.getString(R.string.app_title1), "Preparing - Time: "+timestamp);
        }

        if(playbackState == ExoPlayer.STATE_IDLE)
        {
            // Idle restarts playback without any broadcast or notification.
            RadioMediaPlayerService.startPlayback();
        }

        if(playbackState == ExoPlayer.STATE_ENDED)
        {
            RadioMediaPlayerService.startPlayback();
            service.broadcastIntent.putExtra("DATA", "End - Time: " + timestamp);
            service.sendBroadcast(service.broadcastIntent);
            service.showNotification(service.getString(R.string.app_title1), "End - Time: " + timestamp);
        }


        // Runs after every state change. When connected it sets the static pendingStart flag; when
        // offline it replaces the notification with a network-offline message and broadcasts the
        // same text.
        if(service.isConnected())
        {
            RadioMediaPlayerService.pendingStart =true;

        }else{

            service.showNotification(service.getString(R.string.app_title1), "Network Offline - Time: " + timestamp);
            service.broadcastIntent.putExtra("DATA", "Network Offline - Time: " + timestamp);
            service.sendBroadcast(service.broadcastIntent);
        }
    }
}
