/*
 * Dialog button listener that ends the app: it finishes the main activity and then kills the app's
 * own process.
 */
package com.mivavex.swameka;

import android.content.DialogInterface;
import android.os.Process;

final class ExitClickListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    ExitClickListener(MainActivity ctx)
    {
        this.activity=ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
