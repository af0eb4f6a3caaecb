/*
 * Play/stop handler for the main screen button. It first requires a network connection, then a
 * loaded stream URL, and loads the config if the URL is missing. It then toggles
 * RadioMediaPlayerService based on the service's static isPlaying flag and sets the button label
 * to match.
 */
package com.mivavex.swameka;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PlayButtonListener implements View.OnClickListener{

    final MainActivity activity;

    PlayButtonListener(MainActivity ctx)
    {
        this.activity=ctx;
    }

    @Override
    public void onClick(View v) {


        if (!MainActivity.isOnline(activity))
        {
            Toast.makeText(activity.getBaseContext(), "Please Turn On Your Internet - Wifi or Data !", Toast.LENGTH_LONG).show();
        }
        else if (activity.downloadUrl.isEmpty())
        {
            // With no stream URL yet, only the configuration is requested and nothing starts; a
            // later press is needed once downloadUrl is set.
            activity.loadConfig();
        }else {

            if (RadioMediaPlayerService.isPlaying)
            {
                MainActivity.playButton.setText(activity.getString(R.string.playradio));
                Intent stopIntent=new Intent(activity.getApplicationContext(),RadioMediaPlayerService.class);
                stopIntent.putExtra(RadioMediaPlayerService.playExtraKey, false);
                activity.stopService(stopIntent);
                // On stop, a loaded interstitial is shown; otherwise one is requested. AdCallback
                // loads a new one after a shown ad closes.
                if (MainActivity.interstitialAd.isLoaded()) {
                    MainActivity.interstitialAd.show();
                }else{
                    activity.loadInterstitialAd();
                }
                activity.loadConfig();
            }
            else{
                // The label is switched to the stop text before the service is started, using the
                // same static button as the stop branch.
                MainActivity.playButton.setText(activity.getString(R.string.stopradio));
                Intent startIntent= new Intent(activity.getApplicationContext(),RadioMediaPlayerService.class);
                startIntent.putExtra(RadioMediaPlayerService.playExtraKey, true);
                startIntent.putExtra("radio_url", activity.downloadUrl);
                startIntent.putExtra("radio_moto", activity.infoMessage);
                activity.startService(startIntent);
            }
        }
    }
}
