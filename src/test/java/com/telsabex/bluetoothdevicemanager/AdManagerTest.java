/*
 * Checks AdManager under Robolectric. Banner and interstitial requests carry the AdMob "npa" extra
 * only when consent or the flag forbids personalised ads. The "StartAppAd" log records the
 * fallback. initAds hands the publisher id and privacy URL to ConsentStatusManager, and
 * applyRtlLayout sets the layout direction. The helper npa reads the extra from a request's
 * AdMobAdapter bundle. The helper interstitial reads the private static interstitialAd field by
 * reflection, so renaming that field breaks these tests.
 */
package com.telsabex.bluetoothdevicemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import consent.ConsentStatusManager;
import consent.ConsentUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void theBannerAsksForNonPersonalisedAdsOnlyWhenConsentSaysSo() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout container = new LinearLayout(activity);
        // The answer goes through ConsentUpdateListener rather than AdManager's flag, so the path
        // from consent to request is covered.
        ConsentUpdateListener consent = new ConsentUpdateListener(ConsentStatusManager.withContext(activity));
        consent.onConsentInfoUpdated(ConsentStatusManager.ConsentStatus.PERSONALIZED);
        AdManager.addBannerAd(activity, container);
        // Each addBannerAd appends a new AdView: the first is child 0, the second child 1;
        // PERSONALIZED leaves no npa extra.
        assertNull(npa(((AdView) container.getChildAt(0)).getAdRequest()));

        consent.onConsentInfoUpdated(ConsentStatusManager.ConsentStatus.NON_PERSONALIZED);
        AdManager.addBannerAd(activity, container);
        // "1" is the npa value asking AdMob for non-personalised ads.
        assertEquals("1", npa(((AdView) container.getChildAt(1)).getAdRequest()));
    }

    @Test
    public void theInterstitialIsNonPersonalisedUnlessAllowedAndReloadsTheSameRequestOnClose() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Here the flag is set directly, without the consent listener.
        AdManager.personalizedAdsAllowed = true;
        AdManager.loadInterstitialAd(activity);
        assertNull(npa(interstitial().getAdRequest()));

        AdManager.personalizedAdsAllowed = false;
        AdManager.loadInterstitialAd(activity);
        InterstitialAd interstitial = interstitial();
        AdRequest request = interstitial.getAdRequest();
        assertEquals("1", npa(request));
        // Loading with null and then closing must reload with the request built earlier, so
        // getAdRequest still returns that same object.
        interstitial.loadAd(null);
        interstitial.getAdListener().onAdClosed();
        assertSame(request, interstitial.getAdRequest());
    }

    @Test
    public void startAppStandsInWhenNoInterstitialIsReadyOrOneFailsToLoad() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.loadInterstitialAd(activity);
        // Nothing has loaded yet, so showing falls back and logs once under "StartAppAd".
        AdManager.showInterstitialAd(activity);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        // A load failure triggers the fallback again, giving a second log entry.
        interstitial().getAdListener().onAdFailedToLoad(3);
        assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void theConsentAnswerIsRecordedWithThePublisherAndPrivacySettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ConsentUpdateListener(ConsentStatusManager.withContext(activity))
                .onConsentInfoUpdated(ConsentStatusManager.ConsentStatus.NON_PERSONALIZED);
        AdManager.initAds(activity);
        // Even after NON_PERSONALIZED was given, initAds leaves the status UNKNOWN.
        assertEquals(ConsentStatusManager.ConsentStatus.UNKNOWN, ConsentStatusManager.getConsentStatus());
        assertArrayEquals(new String[]{AdManager.publisherId}, ConsentStatusManager.instance.publisherIds);
        assertEquals(AdManager.privacyPolicyUrl, ConsentStatusManager.instance.privacyPolicyUrl);
    }

    @Test
    public void theLayoutTurnsRightToLeftOnlyWhenIsRtlIsTrue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.applyRtlLayout(activity);
        Screens.idle(0);
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());

        // RtlActivity is the only case here that gives RTL, since its isRTL string reads "true".
        Activity rtl = Robolectric.setupActivity(RtlActivity.class);
        AdManager.applyRtlLayout(rtl);
        Screens.idle(0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.getWindow().getDecorView().getLayoutDirection());
    }

    /** An activity whose isRTL string reads "true". */
    public static class RtlActivity extends Activity {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // Built from the real assets, metrics and configuration with only getString(int)
            // overridden, so every other lookup behaves as normal.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.isRTL ? "true" : super.getString(id);
                }
            };
        }
    }

    private static String npa(AdRequest request) {
        // A request with no AdMobAdapter extras gives null, the same as one without npa.
        return request.getNetworkExtrasBundle(AdMobAdapter.class) == null
                ? null : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    private static InterstitialAd interstitial() throws Exception {
        // getDeclaredField reaches private fields; get(null) works because the field is static.
        Field field = AdManager.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(null);
    }
}
