/*
 * Splash-screen task. The constructor shows either a loading or a no-internet message;
 * doInBackground then waits five seconds, opens MainActivity and finishes the splash activity.
 * onPostExecute hides the progress layout and finishes the activity again.
 */
package com.mivavex.swameka;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

public final class SplashTask extends AsyncTask<String,String, String> {

    final ActivitySplash activity;

    public SplashTask(ActivitySplash ctx)
    {
        this.activity = ctx;

        // The constructor runs on the creating thread and updates views directly; the progress
        // layout is shown in both cases, and the delayed launch still happens when offline.
        if(!ActivitySplash.isOnline(ctx))
        {
            Toast.makeText(ctx.getBaseContext(), "Please Turn On Your Internet - Wifi or Data !", Toast.LENGTH_SHORT).show();
            ctx.messageText.setText("Please Turn On Your Internet - Wifi or Data !");
            ctx.progressLayout.setVisibility(View.VISIBLE);

        }else{
            ctx.messageText.setText("Loading...");
            ctx.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... str) {

        return openMainAfterDelay();
    }

    private String openMainAfterDelay() {

        try {
            // The five-second wait runs on the background thread, so the splash UI stays
            // responsive; MainActivity opens even without a connection.
            Thread.sleep(5000);
            Intent i=new Intent(activity.getApplicationContext(),MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the first progress string, but this task never calls publishProgress, so nothing
     * reaches here.
     */
    protected void onProgressUpdate(String... progress)
    {
        activity.messageText.setText(progress[0]);
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String result) {

        activity.progressLayout.setVisibility(View.GONE);
        // By this point doInBackground has already called finish on the activity.
        activity.finish();
        super.onPostExecute(result);
    }
}
