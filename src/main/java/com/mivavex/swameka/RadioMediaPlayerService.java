/*
 * Plays a radio stream as a service. onStartCommand, when the START_PLAY extra is true, stores the
 * "radio_url" and "radio_moto" extras in static fields, then plays through the shared PlayerHolder
 * ExoPlayer on API 21 and up or through a platform MediaPlayer below that. State other classes
 * read, such as isPlaying and pendingStart, lives in static fields. Status goes out as "GETDATA"
 * broadcasts with a "DATA" extra and as a foreground notification. onCreate starts a
 * StatusTimerTask timer, and onDestroy stops the player, cancels the timer, broadcasts the stop
 * status and clears notifications.
 */
package com.mivavex.swameka;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class RadioMediaPlayerService extends Service {

    // Extras
    public static String playExtraKey = "START_PLAY";
    // Notification
    private static int notificationId = 48; // unique id across the whole application

    // Playback
    static MediaPlayer mediaPlayer; // for MediaPlayer
    /**
     * Set when either play method starts, before the stream is prepared, and cleared only in
     * onDestroy.
     */
    public static boolean isPlaying = false;
    public static String streamUrl; // Streaming URL, given in the calling intent
    /**
     * Set to true after prepareAsync when a network is present; it is not reset in the shown code.
     */
    public static boolean pendingStart = false;
    public static String streamDescription=null; // Station motto, given in the calling intent
    private NotificationManager notificationManager;
    private static Uri streamUri; // Streaming URL in Uri format
    private static MediaCodecAudioTrackRenderer audioRenderer;
    MediaCallback playerListener;
    /**
     * The LocalBinder is built with this service.
     */
    private IBinder binder = new LocalBinder(this); // Binder given to clients
    // connectivity check
    Intent broadcastIntent = new Intent("GETDATA");
    /**
     * A TimerTask can be scheduled only once, and Timer.schedule throws if it is already scheduled
     * or cancelled, so onCreate must schedule it once per instance.
     */
    private StatusTimerTask connectionTask = new StatusTimerTask(this);
    private Timer connectionTimer = new Timer();
    int sdkVersion =  Build.VERSION.SDK_INT;
    /**
     * API 21 is the threshold between the ExoPlayer and MediaPlayer paths in onStartCommand.
     */
    int minExoSdk = 21;
	private Context context;


    /**
     * Android creates services through a public no-argument constructor.
     */
    public RadioMediaPlayerService(){

    }

    public RadioMediaPlayerService(Context context) {
        this.context = context;
    }

    // Lets the shared player start playing once it is ready
    static void startPlayback() {
        // PlayerHolder supplies the one shared player; play-when-ready makes it start audio as
        // soon as it is ready.
        PlayerHolder.getPlayer().setPlayWhenReady(true);
        PlayerHolder.getPlayer().getPlaybackState();
    }

    /**
     * Returns the binder given to clients.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (connectionTimer != null) {
            // The first status run comes after 10000 ms (10 s), and later runs follow every 30000
            // ms (30 s).
            connectionTimer.schedule(connectionTask, 10000, 30000);
        } else {
            connectionTimer.cancel();
            connectionTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        Date dateonDestroy = new Date();
        // hh is a 12-hour field with no AM/PM marker, so 14:05:09 is shown as "02:05:09".
        SimpleDateFormat stoptime = new SimpleDateFormat("hh:mm:ss");
        String curtime = stoptime.format(dateonDestroy);
	    // The shared ExoPlayer is stopped whichever path did the playing.
	    PlayerHolder.getPlayer().stop();
        connectionTask.cancel();
        connectionTimer.cancel();
        broadcastIntent.putExtra("DATA", "Stop - Time: " + curtime);
        sendBroadcast(broadcastIntent);
        // The MediaPlayer is released only while the flag is set, and nulled so it is not released
        // twice.
        if (isPlaying) {
            isPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        // Cancel the persistent notifications.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // this terminates the service
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        if(intent != null && intent.getBooleanExtra(playExtraKey, false)){

            String urlData = intent.getStringExtra("radio_url");
            String motoData = intent.getStringExtra("radio_moto");
            // Kept static so other classes and later calls see the current station.
            streamUrl = urlData.toString();
            streamDescription = motoData.toString();
            // On API 23 this takes the ExoPlayer path; on API 19 it takes the MediaPlayer path.
            if(sdkVersion >= minExoSdk) {
                playWithExoPlayer();
            }else{
                playWithMediaPlayer();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

	boolean isConnected(){
		boolean conn = false;
		ConnectivityManager cm = (ConnectivityManager)
				getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netNet = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected here, unlike the isOnline checks
		// in the activities.
		if (netNet != null && netNet.isConnectedOrConnecting()) {
				conn = true;
		}
		return conn;
	}

    public final void playWithMediaPlayer() {
        isPlaying = true;
        Date dateplay = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
        String curtime = timeFormat.format(dateplay);

        // Any previous MediaPlayer is released before a new one takes its place.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.stop();
            mediaPlayer.setDataSource(streamUrl);
            // Reached only when setDataSource succeeds, because its exceptions skip the buffering
            // broadcast and notification.
            broadcastIntent.putExtra("DATA", "Buffering - Time: " + curtime);
            sendBroadcast(broadcastIntent);
            showNotification( this.getString(R.string.app_title1), "Buffering - Time: " + curtime);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            // prepareAsync returns at once; PreparedListener, given this service and the start
            // time, handles the prepared event.
            mediaPlayer.prepareAsync();
        }catch(Exception e){
            Log.e("Exception", " Register receiver "+e.getMessage());
        }
        mediaPlayer.setOnPreparedListener(new PreparedListener(this,curtime));

        // When a network is present, only pendingStart is set; without one, an offline
        // notification and broadcast are sent instead.
        if (isConnected()) pendingStart = true;
        else {
            showNotification(this.getString(R.string.app_title1), "Network Offline - Time: " + curtime);
            broadcastIntent.putExtra("DATA", "Network Offline - Time: " + curtime);
            sendBroadcast(broadcastIntent);
        }

    }

    public final void showNotification(String message1, String message2) {

        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and closes any activities above
        // it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //PendingIntent to call activities from Notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 10,
                i, 0);
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Android 8 and later need a channel for notifications; creating channel "100" again on
        // later calls does not add a second channel.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("100", "Radio Streaming", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setDescription("Streaming");
            channel.setSound(null, null);
            channel.enableLights(true); channel.setLightColor(Color.BLUE);
            channel.setSound(null, null);
            channel.enableVibration(false);
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "100")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(contentIntent)
                    .setContentTitle(message1)
                    .setContentText(message2)
                    .setTicker(message1)
                    .setOngoing(true)
                    .setColor(Color.BLUE)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher))
                    .build();
            // The ongoing and no-clear flags keep the user from swiping the notification away.
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            // Start service in foreground mode
            startForeground(notificationId, notification);
        }
        else {
            // Before Android 8, lights are set on the notification itself, since channels do not
            // exist there.
            Notification notification =
                    new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setVisibility(Notification.VISIBILITY_PUBLIC)
                            .setContentIntent(contentIntent)
                            .setContentTitle(message1)
                            .setTicker(message1)
                            .setOngoing(true)
                            .setContentText(message2)
                            .setWhen(System.currentTimeMillis())
                            .setColor(Color.BLUE).setAutoCancel(false).setLights(Color.BLUE, 1000, 1000)
                            .setLargeIcon( BitmapFactory.decodeResource( this.getResources(), R.drawable.ic_launcher ))
                            .build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            // Start service in foreground mode
            startForeground(notificationId, notification);
        }
    }



    public final void playWithExoPlayer() {

        isPlaying = true;
        Date dateplayexo = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
        String curtimeexo = timeFormat.format(dateplayexo);
        // The stream URL is parsed into a Uri, and the sample source extracts audio from it
        // through a URI data source whose user agent is built from "ExoPlayer".
        streamUri = Uri.parse(streamUrl);
        DefaultAllocator allocator = new DefaultAllocator();
        DefaultUriDataSource datasource = new DefaultUriDataSource(this, Util.getUserAgent(this, "ExoPlayer"));
	    ExtractorSampleSource sampleSource = new ExtractorSampleSource(streamUri, datasource, allocator);
        audioRenderer =new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        // Build the renderer and get prepared
        // callback to handle player state change (playing, buffering, error etc)
        PlayerHolder.getPlayer().stop();
	    PlayerHolder.getPlayer().prepare(audioRenderer);
	    PlayerHolder.getPlayer().addListener( new PlayerStateListener(this, curtimeexo));

    }

}
