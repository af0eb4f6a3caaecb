/*
 * Drives MainActivity's play button, status broadcast and menu items, and the About screen, with
 * every AsyncTask run inline on the calling thread. Each test starts from an online MainActivity
 * built in createOnline, and tests that need a screen without a loaded config build a second one
 * offline. The screens share static state (MainActivity.playButton and interstitialAd,
 * RadioMediaPlayerService.isPlaying), so the activity built last owns the button, and isPlaying is
 * reset after every test. Started services and activities are only recorded by Robolectric, so the
 * assertions read them from the shadows.
 */
package com.mivavex.swameka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ShadowApplication app;

    @Before
    public void createOnline() {
        // Runs each AsyncTask's work synchronously, so tasks started in onCreate have finished
        // when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Online and without a saved config, setup already starts the splash; taking that Intent
        // here leaves later reads with only what each test triggers.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void notPlaying() {
        // isPlaying is static, so a value set by one test would carry into the next.
        RadioMediaPlayerService.isPlaying = false;
    }

    // Offline, the screen stays open without reading the config
    private MainActivity createdOffline() {
        ScreensTest.setOnline(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(offline.isFinishing());
        return offline;
    }

    private String buttonWord() {
        // playButton is static: it belongs to the activity built last.
        return MainActivity.playButton.getText().toString();
    }

    @Test
    public void playOfflineOnlyToasts() {
        // The button was made while online; going offline only now shows that the connection is
        // checked at click time.
        ScreensTest.setOnline(false);
        MainActivity.playButton.performClick();
        assertEquals("Please Turn On Your Internet - Wifi or Data !", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedService());
    }

    @Test
    public void playWithoutRadioUrlLoadsConfig() {
        // Built offline, so no radio URL was read; the click made online finishes the screen
        // instead of starting the service.
        main = createdOffline();
        ScreensTest.setOnline(true);
        MainActivity.playButton.performClick();
        assertTrue(main.isFinishing());
        assertNull(app.getNextStartedService());
    }

    @Test
    public void playStartsTheServiceAndStopStopsIt() {
        // Port 1 is never contacted: startService is only recorded here, and the service does not
        // run.
        main.downloadUrl = "http://127.0.0.1:1/stream";
        main.infoMessage = "Motto";
        MainActivity.playButton.performClick();
        Intent started = app.getNextStartedService();
        assertEquals(RadioMediaPlayerService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("START_PLAY", false));
        assertEquals("http://127.0.0.1:1/stream", started.getStringExtra("radio_url"));
        assertEquals("Motto", started.getStringExtra("radio_moto"));
        assertEquals(main.getString(R.string.stopradio), buttonWord());

        // Because the service never ran, isPlaying is set by hand so that the next click takes the
        // stop branch.
        RadioMediaPlayerService.isPlaying = true;
        MainActivity.playButton.performClick();
        assertEquals(RadioMediaPlayerService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(main.getString(R.string.playradio), buttonWord());
    }

    @Test
    public void statusBroadcastShowsInSongInfo() {
        main.sendBroadcast(new Intent("GETDATA").putExtra("DATA", "Listener: 3"));
        // The receiver runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Listener: 3", ((TextView) main.findViewById(R.id.songinfo)).getText().toString());
    }

    @Test
    public void aboutItemOpensAboutAndCyclesTheInterstitial() {
        main.infoMessage = "Motto";
        // Kept so the test can check that the click replaces the static interstitial with a new,
        // loaded one.
        com.google.android.gms.ads.InterstitialAd shown = MainActivity.interstitialAd;
        shadowOf(main).clickMenuItem(R.id.about);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals("Motto", about.getStringExtra("moto"));
        // The activity from createOnline loaded no config, so these texts are expected empty here.
        assertEquals("", about.getStringExtra("tentang"));
        assertEquals("", about.getStringExtra("kontak"));
        assertNotSame(shown, MainActivity.interstitialAd);
        assertTrue(MainActivity.interstitialAd.isLoaded());

        // Started offline, the app made no interstitial: About, once online, requests one
        MainActivity.interstitialAd = null;
        main = createdOffline();
        ScreensTest.setOnline(true);
        shadowOf(main).clickMenuItem(R.id.about);
        assertTrue(MainActivity.interstitialAd.isLoaded());
    }

    @Test
    public void shareItemOpensChooser() {
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share text travels wrapped: the chooser carries the plain-text send Intent in
        // EXTRA_INTENT and its title in EXTRA_TITLE.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.text_share_with), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.text_share_msg_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Download and Install") && text.contains(main.getString(R.string.app_name)));
    }

    @Test
    public void updateAndOtherAppsItemsOpenLinks() {
        shadowOf(main).clickMenuItem(R.id.update);
        // Only the action is checked; the links themselves are not.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main).clickMenuItem(R.id.aplikasi);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void exitItemRefusesWhilePlaying() {
        RadioMediaPlayerService.isPlaying = true;
        shadowOf(main).clickMenuItem(R.id.exit);
        assertEquals("Stop Radio First !", ShadowToast.getTextOfLatestToast());
        // Null shows that no confirmation dialog was opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitDialogNoStaysYesCloses() {
        // Built offline, so the screen does not finish on its own and isFinishing reflects only
        // the dialog's answer.
        main = createdOffline();
        shadowOf(main).clickMenuItem(R.id.exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button handlers are posted to the main looper; idling runs them before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(R.id.exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // ShadowProcess records the kill of the app's own pid instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aboutScreenShowsItsTextsAndUpCloses() {
        Intent intent = new Intent(main, About.class).putExtra("moto", "M").putExtra("tentang", "T").putExtra("kontak", "K");
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        assertEquals("M", ((TextView) about.findViewById(R.id.moto)).getText().toString());
        assertEquals("T", ((TextView) about.findViewById(R.id.tentang)).getText().toString());
        // The kontak extra ends up in the copy_right view.
        assertEquals("K", ((TextView) about.findViewById(R.id.copy_right)).getText().toString());
        // One child: the banner added to AdProfile.
        assertEquals(1, ((ViewGroup) about.findViewById(R.id.AdProfile)).getChildCount());
        // android.R.id.home is the Up arrow in the action bar.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
