/*
 * Static ad helpers: RTL layout direction, a consent status request, AdMob banner and interstitial
 * loading, and a StartAppAd fallback. initAds sends the consent request and then loads the one
 * shared interstitial, which reloads itself with the same request after each close and shows a
 * StartAppAd when loading fails. Banners and interstitials pick non-personalized requests from
 * different sources: banners read ConsentStatusManager's status, interstitials read
 * personalizedAdsAllowed.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Arrays;

import consent.ConsentStatusManager;
import consent.ConsentUpdateListener;

public final class AdManager {

    /**
     * Sent as the only publisher id in the consent status request.
     */
    public static String publisherId = "pub-0000000000000000";
    public static String privacyPolicyUrl = "https://www.google.com/policies/privacy/";
    /**
     * Shared by every caller; each loadInterstitialAd call replaces it with a new instance.
     */
    private static InterstitialAd interstitialAd;
    /**
     * While false, interstitial requests carry the npa=1 extra that asks AdMob for
     * non-personalized ads.
     */
    public static boolean personalizedAdsAllowed = false;

    public static void applyRtlLayout(Activity activity) {
        // parseBoolean yields true only for the text "true" in any letter case, so any other
        // resource value keeps the default direction.
        boolean isRTL = Boolean.parseBoolean(activity.getString(R.string.isRTL));

        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (isRTL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Asks for the consent status and loads the first interstitial.
     */
    public static void initAds(Activity activity) {
        // The interstitial request reads personalizedAdsAllowed at the moment it is built.
        updateConsentInfo(activity);
        loadInterstitialAd(activity);
    }

    public static void updateConsentInfo(Activity activity) {
        // withContext must run first; the checks below throw NullPointerException while the shared
        // instance is null.
        ConsentStatusManager.withContext(activity).privacyPolicyUrl = privacyPolicyUrl;
        if (ConsentStatusManager.instance == null) {
            throw new NullPointerException("Please call withContext first");
        }
        // A one-element array, so the status request covers exactly this publisher id.
        ConsentStatusManager.instance.publisherIds = new String[]{publisherId};
        if (ConsentStatusManager.instance == null) {
            throw new NullPointerException("Please call withContext first");
        }
        ConsentStatusManager manager = ConsentStatusManager.instance;
        if (manager.publisherIds == null) {
            throw new NullPointerException("publisherIds is null, please call withPublisherIds first");
        }
        ConsentInformation consentInformation = manager.consentInformation;
        String[] publisherIds = manager.publisherIds;
        // The listener receives the status result on behalf of this manager.
        ConsentUpdateListener listener = new ConsentUpdateListener(manager);
        // On a device not registered for testing, the hashed device id is logged together with the
        // call that would register it.
        if (consentInformation.isTestDevice()) {
            Log.i("ConsentInformation", "This request is sent from a test device.");
        } else {
            String deviceId = consentInformation.getHashedDeviceId();
            Log.i("ConsentInformation", "Use ConsentInformation.getInstance(context).addTestDevice(\""
                    + deviceId + "\") to get test ads on this device.");
        }
        // Asks the consent service for the status of the given publisher ids
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), listener).execute();
    }

    /**
     * Builds a standard-size banner for the admob_banner unit, loads it and appends it to the
     * given layout.
     */
    public static void addBannerAd(final Context context, LinearLayout bannerAdLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getResources().getString(R.string.admob_banner));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Only the NON_PERSONALIZED status adds the npa=1 extra; every other status sends a plain
        // request.
        if (ConsentStatusManager.getConsentStatus() == ConsentStatusManager.ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        bannerAdLayout.addView(adView);
    }

    public static void loadInterstitialAd(final Activity activity) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial));
            AdRequest adRequest;
            // Example: with personalizedAdsAllowed false, the request carries an extras Bundle
            // with npa set to "1" for AdMobAdapter.
            if (personalizedAdsAllowed) {
                adRequest = new AdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            if (interstitialAd != null) {
                interstitialAd.loadAd(adRequest);
            }
            // Kept final so the listener can reuse the same request on every reload.
            final AdRequest finalAdRequest = adRequest;
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (interstitialAd != null) {
                        interstitialAd.loadAd(finalAdRequest);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    StartAppAd.showAd(activity);
                }
            });
    }

    /**
     * An interstitial is shown only once it has finished loading.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // No interstitial ready, fall back to a StartApp ad
            StartAppAd.showAd(activity);
        }
    }
}
