/*
 * Checks the first screens the user meets, the splash and MainActivity, with the network switched
 * on or off. AsyncTasks run inline by default, and single tests swap the executor to hold tasks
 * back or drop them. setOnline is shared with MainActivityTest.
 */
package com.mivavex.swameka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void setOnline(boolean online) {
        // The active network is set on the application's ConnectivityManager: a connected Wi-Fi
        // network when online, and none (null) when offline.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void splashOnlineShowsLoadingThenOpensMain() {
        List<Runnable> tasks = new ArrayList<>();
        // Tasks are collected rather than run, so the loading state can be seen before they
        // complete.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals("Loading...", ((TextView) splash.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lyt_progress).getVisibility());
        tasks.forEach(Runnable::run);
        // Idling delivers the tasks' results on the main thread before the started Activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineAsksForInternet() {
        setOnline(false);
        // Tasks are dropped, so only the offline path can set the message.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals("Please Turn On Your Internet - Wifi or Data !", ((TextView) splash.findViewById(R.id.tv_message)).getText().toString());
        // The progress area stays visible while the message asks for a connection.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lyt_progress).getVisibility());
    }

    @Test
    public void mainOnlineWithoutSavedConfigShowsBannerAndReturnsToSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One child, the banner, is added before the screen finishes.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.AdProfile)).getChildCount());
        // Without a saved config the screen finishes at once and hands over to the splash.
        assertTrue(main.isFinishing());
        assertEquals(ActivitySplash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainOfflineOpensSplash() {
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivitySplash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Offline, no banner is added.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.AdProfile)).getChildCount());
    }
}
