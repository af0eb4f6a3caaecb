// Stand-in for the ExoPlayer 1.x library: its utility that builds the user agent.
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    public static String getUserAgent(Context context, String name) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        // The name ends the string here; ExoPlayer puts it first and ends with its own library
        // version.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()) + "/" + version
                + " (Linux;Android " + Build.VERSION.RELEASE + ") " + name;
    }
}
