/*
 * Holds fixed app settings in private fields and has only an empty constructor; with no getters,
 * no code outside this class can read them.
 */
package com.mivavex.swameka;

public class Settings {

	// App
	private final String appId = "";
	private String websiteUrl = "http://www.radiostation.example";
	private String packageName = "com.example.radio";
	/**
	 * Both store URLs are built at field initialization by appending packageName to a fixed
	 * prefix; later changes to packageName would not update them.
	 */
	private String marketUrl = "market://details?id=" + packageName;
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
	private String googleUrl = "http:/google.com";
	private String email = "contact@radiostation.example";
	private String phoneNumber = "0800000001";
	private String siteUrl = "http://www.radiostation.example";
	private String phoneNumber2 = "0800000002";
    private String pendingText = "";
    private String pendingText2 = "";
    private boolean enabled = true;

    public Settings() {

	}



}
