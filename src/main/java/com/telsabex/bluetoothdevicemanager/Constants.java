/*
 * Application subclass that only holds public static settings: notification texts, empty
 * placeholder strings, store and developer links, a product id, feature switches and a font asset
 * name. AppUtils builds store links from playStoreUrlPrefix and loads fontFileName for its rate
 * dialog.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Application;

public final class Constants extends Application {
    public static String distributionChannel = "GOOGLE_PLAY_STORE_USERS_ONLY";
    public static String feedbackEmail = "";
    public static String appDescription;
    public static String appTagline = "";
    public static String appSubtitle = "";
    public static String appWebsite = "";
    public static String contactEmail = "";
    public static String privacyPolicyUrl = "";
    public static String privacyNote = "";
    public static String promoText = "";
    public static String connectNotificationText = "Its time to listen music by your bluetooth headphone.Click here to connect...";
    public static String pairingHint = "";
    public static String pairNotificationText = "Click here to pair your bluetooth devices like mobile, speakers, earphone etc.";
    public static boolean analyticsEnabled;
    /**
     * Starts true; being a plain static, it can be changed at run time.
     */
    public static boolean adsEnabled = true;
    public static String developerPageUrl = "https://play.google.com/store/apps/developer?id=Example+Publisher";
    /**
     * AppUtils appends the package name to this prefix to build the rate and share link.
     */
    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
    public static String removeAdsProductId = "ad.free_remove.ads";
    /**
     * Asset path loaded by AppUtils.showRateDialog; if it is missing, that dialog fails inside its
     * catch block.
     */
    public static String fontFileName = "Roboto-Regular.ttf";
}
