/*
 * Launches the app as a launcher would: the package manager's launch Intent names the first
 * screen, which is built and taken through its lifecycle, and every visible text view in it is
 * printed. The test then polls for the Activity that screen starts and builds that one from the
 * recorded Intent. It prints that screen too, then reports whether it is finishing and what it
 * started next. It asserts nothing and only prints.
 */
package com.mivavex.swameka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in its host, Robolectric, as Android starts the manifest's launcher, and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        print(splash);
        Intent next = null;
        // Polls up to 100 times at 100 ms, so the splash has about 10 seconds to start its
        // successor.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("The splash asked for " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        print(main);
        System.out.println("MainActivity finishing: " + main.isFinishing() + ", then asked for "
                + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The Intent's component names the class; asSubclass throws if that class is not an
        // Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is true only when the view and all its ancestors are visible, so hidden texts
        // are left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
