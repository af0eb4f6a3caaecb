/*
 * Prepared callback for RadioMediaPlayerService's MediaPlayer. Once the stream is prepared, it
 * starts the service's static mediaPlayer on the music stream and reports "Complete", with the
 * construction-time timestamp, by broadcast and notification.
 */
package com.mivavex.swameka;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener{

    final RadioMediaPlayerService service;
    private final String timestamp;

    PreparedListener(final RadioMediaPlayerService service, String date)
    {
        this.service = service;
        timestamp = date;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // Acts on the service's static player, not the mediaPlayer argument passed to the
        // callback.
        RadioMediaPlayerService.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        RadioMediaPlayerService.mediaPlayer.start();

        service.broadcastIntent.putExtra("DATA", "Complete - Time: " + timestamp);
        service.sendBroadcast(service.broadcastIntent);
        service.showNotification(service.getString(R.string.app_title2), "Complete - Time: " + timestamp);
    }
}
