/*
 * Info screen shown full screen. It applies the font from the assets to every label, shows the
 * installed version name, hides the consent row unless showConsentRows is set, and attaches a
 * click listener to each row except privacy. All setup runs in one try block, so the first
 * exception skips every later step and is only printed. Leaving with back shows an interstitial
 * ad. infoActivity holds the live instance and is cleared on destroy.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class scholarstudio_InfoActivity extends Activity {

    TextView versionText;
    RelativeLayout adFreeRow;
    RelativeLayout userConsentRow;
    RelativeLayout shareAppRow;
    RelativeLayout rateUsRow;
    RelativeLayout privacyRow;
    RelativeLayout licenseRow;

    TextView versionLabel;
    TextView adFreeLabel;
    TextView userConsentLabel;
    TextView shareAppLabel;
    TextView rateUsLabel;
    TextView privacyLabel;
    TextView licenseLabel;
    View divider2;
    View divider1;
    boolean showConsentRows = false;
    public boolean consentAccepted = false;
    Typeface typeface;

    public static Activity infoActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // For example, a missing font asset or a failed package lookup stops setup at that point.
        // The views after it keep the default typeface and get no listeners.
        try {
            AdManager.initAds(this);
            setContentView(R.layout.scholarstudio_activity_info);

            infoActivity = this;
            typeface = Typeface.createFromAsset(getAssets(), Constants.fontFileName);

            versionLabel = findViewById(R.id.setting_lbl_version);
            adFreeLabel = findViewById(R.id.setting_lbl_ad_free);
            userConsentLabel = findViewById(R.id.setting_lbl_user_consent);
            shareAppLabel = findViewById(R.id.setting_lbl_share_app);
            rateUsLabel = findViewById(R.id.setting_lbl_rate_us);
            privacyLabel = findViewById(R.id.setting_lbl_privacy);
            licenseLabel = findViewById(R.id.setting_lbl_license);
            versionText = findViewById(R.id.setting_txt_version);

            adFreeRow = findViewById(R.id.setting_rel_ad_free);
            userConsentRow = findViewById(R.id.setting_rel_user_consent);
            shareAppRow = findViewById(R.id.setting_rel_share_app);
            rateUsRow = findViewById(R.id.setting_rel_rate_us);
            privacyRow = findViewById(R.id.setting_rel_privacy);
            licenseRow = findViewById(R.id.setting_rel_license);

            divider1 = findViewById(R.id.setting_view_1);
            divider2 = findViewById(R.id.setting_view_3);

            versionLabel.setTypeface(typeface);
            adFreeLabel.setTypeface(typeface);
            userConsentLabel.setTypeface(typeface);
            shareAppLabel.setTypeface(typeface);
            rateUsLabel.setTypeface(typeface);
            privacyLabel.setTypeface(typeface);
            licenseLabel.setTypeface(typeface);
            versionText.setTypeface(typeface);

            // Reads the versionName of this app's own installed package.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(versionName);

            // showConsentRows starts false, so unless it is changed before this point, the consent
            // row and its divider (setting_view_3) are hidden.
            if (!showConsentRows){
                userConsentRow.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            } else {
                userConsentRow.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
            }

            // Each listener receives this activity and uses it for its toast, share or rate
            // dialog.
            adFreeRow.setOnClickListener(new AdFreeRowClickListener(this));
            userConsentRow.setOnClickListener(new UserConsentRowClickListener(this));
            shareAppRow.setOnClickListener(new ShareRowClickListener(this));
            rateUsRow.setOnClickListener(new RateUsRowClickListener(this));
            licenseRow.setOnClickListener(new LicenseRowClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only if a newer info screen has not replaced it.
        if (infoActivity == this) infoActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity by default, and the interstitial is requested
        // after that.
        AdManager.showInterstitialAd(this);
    }

}
