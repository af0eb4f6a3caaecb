/*
 * Background task that fetches a URL with GET and, when the response contains "NOTIF", removes
 * every "NOTIF=" and saves the remaining text to a file. The fetch runs in doInBackground and the
 * file write runs in onPostExecute on the UI thread.
 */
package com.mivavex.swameka;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class NotifTask extends AsyncTask<String,String,String> {

    final MainActivity activity;
    NotifTask(MainActivity ctx )
    {
        this.activity =ctx;
    }

    @Override
    protected String doInBackground(String... str)
    {
        return fetchUrl(str);
    }

    private static String fetchUrl(final String... params){
        String url = params[0];
        String result = null;
        try {
            URL Url = new URL(url);
            HttpURLConnection myConnection = (HttpURLConnection) Url.openConnection();
            myConnection.setRequestMethod("GET");
            InputStream inputStream = new BufferedInputStream(myConnection.getInputStream());
            result = MainActivity.readStream(inputStream);
        } catch (Exception e) {
            // The exception message stands in for the body; it is null when the exception has
            // none, and onPostExecute skips null.
            result = e.getMessage();
        }
        return result;
    }

    protected void onPostExecute(String result)
    {

        if(result != null && result.contains("NOTIF"))
        {
            byte[] RCLK = Base64.decode("");
            String path = new String(RCLK);
            try {
                // replace removes every occurrence, not just a prefix, so "NOTIF=Hi NOTIF=x"
                // becomes "Hi x". A body that contains "NOTIF" without "=" is written unchanged.
                String notice = result.replace("NOTIF=", "");
                String data = Base64.encode(notice.getBytes());
                // The file is overwritten with the stripped text, and the empty catch swallows any
                // error.
                BufferedWriter writer = new BufferedWriter(new FileWriter(path));
                writer.write(notice);writer.close();writer.flush();
            } catch (Exception e) { }

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }
}
