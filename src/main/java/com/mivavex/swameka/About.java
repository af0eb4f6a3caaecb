/*
 * Shows a portrait screen with three texts passed in by the launching intent under the extras
 * "moto", "tentang" and "kontak", and adds a smart banner ad when the system reports an active
 * network. MainActivity fills these extras from its loaded config when its about menu item is
 * picked. The back key and the action-bar up arrow both finish the activity, which returns to the
 * caller.
 */
package com.mivavex.swameka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class About extends Activity {
	
	/**
	 * Static view references that are reassigned on every onCreate, so they point at the views of
	 * the most recent instance.
	 */
	private static TextView motoText,tentangText,copyrightText;

	  @Override
	  public void onBackPressed() {
			finish();
	}
	 
	 /**
	  * Static banner view, replaced by a new AdView each time onCreate finds a network.
	  */
	 private static AdView adView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	setContentView(R.layout.about);
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	
		motoText = (TextView) findViewById(R.id.moto);
		tentangText = (TextView) findViewById(R.id.tentang);
		copyrightText = (TextView) findViewById(R.id.copy_right);
		Intent msgIntent = getIntent();
		String moto = msgIntent.getStringExtra("moto");
        String tentang = msgIntent.getStringExtra("tentang");
        String kontak = msgIntent.getStringExtra("kontak");
		
        motoText.setText(moto);
     	tentangText.setText(tentang);
     	copyrightText.setText(kontak);

     	//======Banner Google Adsense========
     	byte[] data = Base64.decode("");
		// The ad unit id is the string built from the bytes that Base64.decode returns, using the
		// platform default charset.
		String bannerSlot =  new String(data);
	
	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

    // getActiveNetworkInfo returns null when no network is active, and only that case skips the
    // banner; isConnected is not checked here.
    if (netInfo != null) {
		adView = new AdView(this);
		adView.setAdUnitId(bannerSlot);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The about layout must contain R.id.AdProfile, or layout is null and addView throws.
		ViewGroup layout = (ViewGroup) findViewById(R.id.AdProfile);		
		layout.addView(adView);		
		// Create an ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Start loading the ad.
		adView.loadAd(adRequestBuilder.build());
    }
	//=====End Banner Google Adsense=======
    }
	
	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  	    // The home id comes from the up arrow enabled in onCreate; after finish the break falls
  	    // through to the super call.
  	    switch (item.getItemId()) {
  	    case android.R.id.home:
	  	    // app icon in action bar clicked; goto parent activity.
	  	   finish();
	  	   break;

  	    default:
  	        return super.onOptionsItemSelected(item);
  	    }
return super.onOptionsItemSelected(item);
  	}
}
