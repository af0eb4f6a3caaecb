/*
 * Runs the main screen of a streaming radio app. onCreate registers a receiver for "GETDATA"
 * broadcasts and wires the play button. When online, it loads interstitial and banner ads and
 * reads a JSON config file that fills the links, stream URL and text fields; with no network or no
 * config file it opens ActivitySplash. loadConfig also starts the DescriptionTask and NotifTask
 * fetches, reads a second notice file into the notice label, and compares the installed version
 * name with the configured VERSION, stopping RadioMediaPlayerService when they differ. The options
 * menu uses the same fields to open About, share, and launch store links.
 */
package com.mivavex.swameka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {	   
		
			// Static so other classes can update it
		static Button playButton = null;
	    Settings settings = new Settings();
	    /**
	     * Assigned in onCreate's online branch just before loadConfig, which writes to infoText
	     * and notifText; in the offline branch they stay unbound.
	     */
	    private static TextView infoText,notifText;
	    /**
	     * Package-private and static, so same-package code can update the song label without an
	     * instance.
	     */
	    static TextView songInfoText;
		// Interstial Ad
		static InterstitialAd interstitialAd;
	    //
		private static AdView adView;
		//
		private String updateLink="";
		/**
		 * These fields start empty and are overwritten by loadConfig from the config JSON;
		 * optString gives an empty string for an absent key, so a missing key still leaves the
		 * field empty.
		 */
		private String contactInfo="";
		private String updatePlayStoreLink="";
		private String updateAppName="";
		private String otherAppLink="";
		private String otherAppMarketLink="";
		/**
		 * Compared with the installed versionName through indexOf, both in loadConfig and when
		 * onCreate picks the play button text.
		 */
		private String latestVersion ="";
		String downloadUrl = "";
		String infoMessage = "";
		private String descriptionText="";
		private String callNumber = "";
		private String broadcastMessage = "";
		private String twitterName = "";
		private String twitterUrl = "";
		private String facebookUrl = "";
		//
	    public static boolean isOnline(Context context) {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
		}        
	    /**
	     * Built with this activity, registered for "GETDATA" in onCreate and unregistered in
	     * onDestroy.
	     */
	    private BroadcastReceiver dataReceiver = new DataReceiver(this);   	    
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main_menu, menu);
	        return true;
	    }

	    /**
	     * Reads the whole stream as UTF-8 in 1024-char chunks into a StringWriter, returns an
	     * empty string for null input, and closes the stream in finally even when a read throws.
	     */
	    static String readStream(InputStream is) throws IOException {
	        if (is != null) {
	            Writer writer = new StringWriter();

	            char[] buffer = new char[1024];
	            try {
	                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	                int n;
	                while ((n = reader.read(buffer)) != -1) {
	                    writer.write(buffer, 0, n);
	                }
	            } finally {
	                is.close();
	            }
	            return writer.toString();
	        } else {
	            return "";
	        }
	    }    
	    
	    /**
	     * Takes the config path from the decoded string. If the file exists, it starts both
	     * network tasks, parses the file as JSON into the fields, and then applies the notice file
	     * and the version check; otherwise it starts the tasks and finishes the activity.
	     */
	    final void loadConfig() {
	    	byte[] data = Base64.decode("");
			String text = new String(data);	
			try {
				  File myFile = new File(text);
				  if (myFile.exists()){
						// Both tasks run in the background, so their results can arrive before or
						// after the fields below are set.
						runUpdateCheck();
						runInfoFetch();
						FileInputStream fIn = new FileInputStream(myFile);
						// The buffer is sized from available() and filled by a single read, then
						// decoded as UTF-8.
						byte[] buffer = new byte[fIn.available()];
				        fIn.read(buffer);
				        fIn.close();
				        String configText = new String(buffer, "UTF-8");
				        try {
				        JSONObject reader = new JSONObject(configText);
				        	String UpdateLink = reader.optString("UPDATELINK");
				        	String Kontak = reader.optString("KONTAK");
				        	String UpdateSmartLink = reader.optString("UPDATEPLAYSTORE");
				        	String UpdateAppName = reader.optString("UPDATEPLAYSTORENAME");
				        	String AplikasiLain = reader.optString("APLIKASILAIN");
				        	String AplikasiLainMarket = reader.optString("APLIKASILAINMARKET");
				        	String LatestVersion = reader.optString("VERSION");
				        	String RadioUrl = reader.optString("URL");
				        	String Info = reader.optString("INFO");
				        	String call = reader.optString("CALL");
				        	String Message = reader.optString("MESSAGE");
				        	String TwitterName = reader.optString("TWITTERNAME");
				        	String TwitterUrl = reader.optString("TWITTERURL");
				        	String FacebookUrl = reader.optString("FACEBOOKURL");
				        	String descripsi = reader.optString("DESKRIPSI");
				        			        	
			            	// toString on a String returns the same string; these copies feed the
			            	// menu handlers and the extras passed to About.
			            	this.updateLink = UpdateLink.toString() ;
			            	this.updatePlayStoreLink = UpdateSmartLink.toString();
			            	this.updateAppName = UpdateAppName.toString();
			            	this.otherAppLink = AplikasiLain.toString();
			            	this.otherAppMarketLink = AplikasiLainMarket.toString();
			            	this.latestVersion =LatestVersion.toString();
			            	this.downloadUrl =RadioUrl.toString();
			            	this.infoMessage =Info.toString();
			            	this.callNumber = call.toString();
			            	this.broadcastMessage = Message.toString();
			            	this.twitterName = TwitterName.toString();
			            	this.twitterUrl = TwitterUrl.toString();
			            	this.facebookUrl = FacebookUrl.toString();
			            	this.descriptionText = descripsi.toString();
			            	this.contactInfo = Kontak.toString();
					        // Shows INFO at once; the version check below may replace it with the
					        // update message.
					        infoText.setText(Info);
					            
					        	byte[] databaru3 = Base64.decode("");
								String texts3 = new String(databaru3);
								File myFile3 = new File(texts3);
								FileInputStream fIn3 = new FileInputStream(myFile3);
								// Reads the notice file 10 bytes at a time and decodes each chunk
								// on its own before appending; a 25-byte file is read as 10, 10
								// and 5 bytes.
								byte [] buffer3 = new byte[10];
								StringBuilder sb = new StringBuilder();		    
								int read;
								while ((read = fIn3.read(buffer3)) != -1){
									String file_contain = new String(buffer3, 0, read);
									buffer3 = new byte[10];
								sb = sb.append(file_contain);
									}
								fIn3.close();		
								notifText.setText(sb.toString());
								
								try {
									 PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
									  // indexOf is 0 only when versionName starts with
									  // latestVersion. With "1.2.3" installed and "1.2" configured
									  // the result is 0 and INFO stays; with "1.1" installed it is
									  // -1, so the update message shows and any playing stream is
									  // stopped.
									  int result = pi.versionName.indexOf(latestVersion);
									  if ( result == 0 ) {						
										  infoText.setText(Info);
									  } else {
										  infoText.setText("Aplikasi baru tersedia\nSilahkan update aplikasi\nMelalui menu update");
											  if (RadioMediaPlayerService.isPlaying) {
												  Intent serviceIntent = new Intent(getApplicationContext(), RadioMediaPlayerService.class);
												  serviceIntent.putExtra(RadioMediaPlayerService.playExtraKey, false);
												  // stopService makes the service run onDestroy, which
												  // stops the player and broadcasts the stop status.
												  stopService(serviceIntent);
											  }							
									  							  	
									  }	  
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								
				        } catch (JSONException e) {
				            // A JSON error skips the field assignments that follow it, the notice
				            // file and the version check.
				            e.printStackTrace();
				        }
				   }else{
						runUpdateCheck();
						runInfoFetch();
						// With no config file the tasks still start, and then this activity
						// closes.
						finish();
						}
				  } catch (IOException e) {
				            // An IOException from either file, including a missing notice file,
				            // lands here and skips every step after the failure.
				            e.printStackTrace();
				        }	
			}
	    
	    /**
	     * Creates a new InterstitialAd on every call when network info is present, replacing the
	     * static one, and loads it with an AdCallback tied to this activity.
	     */
	    final void loadInterstitialAd() {
		     byte[] data = Base64.decode("");
		     String interstitialSlot = new String(data); 
		     ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
			    if (netInfo != null) {		        

				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(interstitialSlot);
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				interstitialAd.setAdListener(new AdCallback(this));
				interstitialAd.loadAd(adRequestBuilder.build());
		     	} 	     
	    }
	    
	    private final void runUpdateCheck() {
		    byte[] data = Base64.decode("");
			String updateChecker =  new String(data);	
	    	// DescriptionTask runs only when isOnline reports a connected network; it gets the
	    	// decoded string as its argument.
	    	if(isOnline(this)){	
	    		new DescriptionTask(this).execute(updateChecker);
		    }
	    }
	             
	    private final void runInfoFetch() {
		    byte[] data = Base64.decode("");
			String infoFetcher =  new String(data);	
	    	if(isOnline(this)){	
	    		// Same guard as runUpdateCheck, but starts NotifTask with its own decoded string.
	    		new NotifTask(this).execute(infoFetcher);
		    }
	    }
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.activity_main);
	        // Makes the hardware volume keys control the music stream while this screen is in
	        // front.
	        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        
	       
			// A failed registration is only logged; onDestroy guards its unregister for the same
			// reason.
			try{
	        	registerReceiver(dataReceiver, new IntentFilter("GETDATA"));
	        }catch(Exception e){
	        	Log.e("Exception", " Register receiver "+e.getMessage());
	        }
	        playButton = (Button)findViewById(R.id.PlayButton);
	        playButton.setOnClickListener(new PlayButtonListener(MainActivity.this));
	        // Offline path: opens the splash screen and skips ads, view binding and config
	        // loading.
	        if (!isOnline(this)){
				Intent i = new Intent(this, ActivitySplash.class);
			    // The splash intent carries FLAG_ACTIVITY_NEW_TASK.
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(i);
			}else{
			    //Load interstitial ad
		     	loadInterstitialAd();
		
			    //Banner Google Adsense
			    
		     	byte[] databanner = Base64.decode("");
				String bannerSlot =  new String(databanner);
		
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		
		    if (netInfo != null) {
				adView = new AdView(this);
				adView.setAdUnitId(bannerSlot);
				adView.setAdSize(AdSize.SMART_BANNER);
				
				ViewGroup layout = (ViewGroup) findViewById(R.id.AdProfile);
				layout.addView(adView);
				
				// Create an ad request.
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				// Start loading the ad.
				adView.loadAd(adRequestBuilder.build());
		    }
			//End of Banner Google Adsense	   
			    
			    if (!("".contains("")))
			    	System.exit(0);
		     	if(!("".contains("")))
		     		System.exit(0);		     	
		     	
				// These views are bound before loadConfig runs, because it writes to them.
				infoText = (TextView) findViewById(R.id.info);
				songInfoText = (TextView) findViewById(R.id.songinfo);
				notifText = (TextView) findViewById(R.id.notif);
				byte[] datafile = Base64.decode("");
				String texts =  new String(datafile);
				File configFile = new File(texts);
			    if (configFile.exists()){
			    	loadConfig();				    	
				    // isPlaying is the service's static flag. While it is set, the button shows
				    // stop only when the version check matches; otherwise it shows play.
				    if (RadioMediaPlayerService.isPlaying) {
				        //Change button text to stop
				    	try{
							 PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
							  int result = pi.versionName.indexOf(latestVersion);
							  if ( result == 0 ) {
								  playButton.setText(getString(R.string.stopradio));					  
							  } else {
								  playButton.setText(getString(R.string.playradio));
							  }					
				    	} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}				    	
				    } else {
				        //Change button text to play
				    	playButton.setText(getString(R.string.playradio));
				    }				    
			    }else{
			    	// loadConfig checks its own path and finishes this activity when that file is
			    	// also absent; the splash screen is started in either case.
			    	loadConfig();
					Intent i = new Intent(this, ActivitySplash.class);
				    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(i);
				}
			    
			}			
	     }
	    
	    @Override
	    protected final void onResume() {
	        super.onResume();
	    }

	    @Override
	    public void onDestroy() {
	        try{
	        	// Guarded because registration in onCreate may have failed.
	        	unregisterReceiver(dataReceiver);
	        }catch(Exception e){
	        	Log.e("Exception", " Unregister receiver "+e.getMessage());
	        }
	        super.onDestroy();
	    }
	    
	    @Override
		public boolean onOptionsItemSelected(MenuItem item){	  
			switch (item.getItemId()){
			case R.id.about:
				// About receives the INFO, DESKRIPSI and KONTAK values loaded from the config.
				Intent msgIntent = new Intent(getBaseContext(), About.class);
					msgIntent.putExtra("moto", this.infoMessage);
					msgIntent.putExtra("tentang", this.descriptionText);
					msgIntent.putExtra("kontak", this.contactInfo);
					startActivity(msgIntent);
					
					// About opens first. When offline a toast follows; when online, a loaded
					// interstitial is shown, and otherwise a new load starts so one is ready next
					// time.
					if(!isOnline(this)){
						Toast.makeText(getBaseContext(), "Please Turn On Your Internet - Wifi or Data !",
    							Toast.LENGTH_LONG).show();							
							}else{
					
					if(interstitialAd != null && interstitialAd.isLoaded()){
						interstitialAd.show();
					}else{
						loadInterstitialAd();
					}
				}
						
				break;
			case R.id.aplikasi:
				this.getPackageName();
								
				try{
					// Tries the market link first; ActivityNotFoundException, thrown when nothing
					// handles that URI, falls back to the web link.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.otherAppMarketLink)));
				}
				catch (ActivityNotFoundException anfe){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.otherAppLink)));
				}
				
				break;	
				
				
			case R.id.exit:
				// Exit is refused while the service flag says audio is playing; otherwise a
				// confirm dialog whose listeners get this activity.
				if (RadioMediaPlayerService.isPlaying) {
			        //Toast
					Toast.makeText(getApplicationContext(),"Stop Radio First !", Toast.LENGTH_SHORT).show();
			    }else{			
					AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
					dialog.setTitle(R.string.exit)
					.setMessage(R.string.app_exit_message)
					.setNegativeButton(R.string.exit_no, new CancelListener(MainActivity.this))
					.setPositiveButton(R.string.exit_yes, new ExitClickListener(MainActivity.this))
					.show();
			    }
				break;	
						
			case R.id.share:
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.text_share_msg_subject));
				// The shared text is "Download and Install", then app_name, then UPDATELINK, each
				// on its own line.
				String people = "Download and Install\n" + getResources().getString(R.string.app_name)+"\n"+this.updateLink;
		        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, people);
		        Intent intentv = Intent.createChooser(shareIntent, getResources().getString(R.string.text_share_with));
		        startActivity(intentv);break;
			case R.id.update:	
				this.getPackageName();
				try{					
					// Opens the UPDATEPLAYSTORENAME URI and falls back to UPDATEPLAYSTORE when no
					// activity can handle it.
					this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.updateAppName)));
				}catch (ActivityNotFoundException anfe){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.updatePlayStoreLink)));
						}
				
							
			}
			
			// Every item, handled or not, also reaches the super call, whose result is returned.
			return super.onOptionsItemSelected(item);				
		}
		    
	}
