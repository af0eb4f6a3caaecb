/*
 * Broadcast receiver that copies the "DATA" string extra of each received intent into the main
 * activity's song info text. Any failure, such as an intent without extras, is logged and
 * otherwise ignored.
 */
package com.mivavex.swameka;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class DataReceiver extends BroadcastReceiver {

    final MainActivity activity;

    DataReceiver(MainActivity ctx)
    {
        this.activity =ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String datapassed = intent.getExtras().getString("DATA");
            // Writes to the static view on MainActivity rather than through the stored activity
            // field.
            MainActivity.songInfoText.setText(datapassed);

        }catch (Exception e)
        {
            Log.e("Exception", " Recived receiver " + e.getMessage());
        }
    }
}
