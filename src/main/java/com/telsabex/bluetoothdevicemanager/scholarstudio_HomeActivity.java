/*
 * Home screen with three tiles that open the available, paired and favourite device screens after
 * Dexter asks for fine and coarse location. onCreate adds a banner to the ad container and
 * initialises ads. An interstitial follows only the available screen. homeActivity holds the live
 * instance and is cleared on destroy. currentTab records which tab was opened last and is reset on
 * back.
 */
package com.telsabex.bluetoothdevicemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class scholarstudio_HomeActivity extends AppCompatActivity {

    public static Activity homeActivity;
    String availableTab = "available";
    String pairedTab = "paired";
    String favouriteTab = "favourite";
    String backTab = "back";
    /**
     * Always holds one of the four tab strings above; it starts as backTab.
     */
    String currentTab = "back";
    private LinearLayout adContainer;


    LinearLayout scanLayout;
    LinearLayout pairedLayout;
    LinearLayout favouriteLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarstudio_activity_home);

        homeActivity = this;

        // Native and interstitial ads
        adContainer = findViewById(R.id.native_ad_container);
        AdManager.addBannerAd(this, adContainer);
        AdManager.initAds(this);

        scanLayout = findViewById(R.id.ll_scan);
        pairedLayout = findViewById(R.id.ll_paired);
        favouriteLayout = findViewById(R.id.ll_fav);

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("Available");
            }
        });

        pairedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("Paired");
            }
        });

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("Favourite");
            }
        });


    }

    public final void openScreen(String screen) {
        Dexter.withActivity(scholarstudio_HomeActivity.this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                // Compares references: the literals passed by the three click handlers are
                // interned constants and match. A string with the same text built at runtime would
                // open nothing.
                if (screen == "Available"){
                    currentTab = availableTab;
                    Intent intent = new Intent(scholarstudio_HomeActivity.this, scholarstudio_AvailableActivity.class);
                    startActivity(intent);
                    // The interstitial is requested right after the available screen is started.
                    AdManager.showInterstitialAd(scholarstudio_HomeActivity.this);
                }

                if (screen == "Paired"){
                    currentTab = pairedTab;
                    Intent intent = new Intent(scholarstudio_HomeActivity.this, scholarstudio_PairedActivity.class);
                    startActivity(intent);
                }

                if (screen == "Favourite"){
                    currentTab = favouriteTab;
                    Intent intent = new Intent(scholarstudio_HomeActivity.this, scholarstudio_FavouriteActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing lets the system permission dialog appear instead of stopping the
                // request.
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this instance, so the reference held by
        // a newer home screen survives.
        if (homeActivity == this) homeActivity = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        currentTab = backTab;

    }
}
