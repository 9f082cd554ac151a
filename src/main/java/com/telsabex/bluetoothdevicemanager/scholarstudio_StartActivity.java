/*
 * Opening menu screen with three entries. Start opens scholarstudio_HomeActivity and shows an
 * interstitial. Favourites first requests fine and coarse location through Dexter, then opens
 * scholarstudio_FavouriteActivity. Info opens scholarstudio_InfoActivity. onCreate places the
 * banner in the native ad container and preloads the interstitial that the start entry shows.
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

public class scholarstudio_StartActivity extends AppCompatActivity {

    LinearLayout startLayout, favouriteLayout, infoLayout;

    public static Activity currentActivity;

    private LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarstudio_activity_start);


        // Static reference to the most recently created instance, cleared when it is destroyed.
        currentActivity = this;
        adContainer = findViewById(R.id.native_ad_container);
        AdManager.addBannerAd(scholarstudio_StartActivity.this, adContainer);

        AdManager.loadInterstitialAd(scholarstudio_StartActivity.this);




        startLayout = findViewById(R.id.ll_start);
        favouriteLayout = findViewById(R.id.ll_fav);
        infoLayout = findViewById(R.id.ll_info);

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(scholarstudio_StartActivity.this, scholarstudio_HomeActivity.class);
                startActivity(intent);
                // startActivity is called first; the interstitial loaded in onCreate is shown
                // afterwards.
                AdManager.showInterstitialAd(scholarstudio_StartActivity.this);




            }
        });

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Dexter.withActivity(scholarstudio_StartActivity.this).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener()
                {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report)
                    {
                        // The report is not inspected: whether the permissions are granted or
                        // denied, adsEnabled is set and the Favourite screen opens.
                        Constants.adsEnabled = true;
                        Intent intent = new Intent(scholarstudio_StartActivity.this, scholarstudio_FavouriteActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token){
                        // Continuing the token lets the request go on to the system dialog without
                        // a rationale step.
                        token.continuePermissionRequest();
                    }
                }).check();






            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(scholarstudio_StartActivity.this, scholarstudio_InfoActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only while it still points at this instance, so
        // destroying an older instance leaves a newer instance's reference in place.
        if (currentActivity == this) currentActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
