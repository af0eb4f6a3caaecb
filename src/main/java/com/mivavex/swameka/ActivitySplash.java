/*
 * Shows a portrait splash screen with no title bar, which MainActivity opens when it is offline or
 * its config file is missing. It binds a message label and a progress layout, then starts a
 * SplashTask that is handed this activity.
 */
package com.mivavex.swameka;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivitySplash extends Activity{
	 
	/**
	 * Package-private, so code in the same package can reach these views through the activity.
	 */
	TextView messageText;
	LinearLayout progressLayout;
	
  public static boolean isOnline(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Returns true only when active network info exists and reports connected; a null result
	    // means offline.
	    return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
	}    

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // requestWindowFeature must run before setContentView, or the platform throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_splash);
      messageText = (TextView) findViewById(R.id.tv_message);
      progressLayout = (LinearLayout) findViewById(R.id.lyt_progress);
      
      //Execute splash async task
      new SplashTask(ActivitySplash.this).execute("");
        
  }  
}
