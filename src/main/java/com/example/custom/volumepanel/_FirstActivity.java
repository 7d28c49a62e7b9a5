/*
 * Serves as the start screen: it loads ads, then wires four buttons for start, rating, sharing and
 * the privacy policy. Start opens _Getstart_Activity directly when the permissions for the running
 * API level are already held. Otherwise it asks for the permission array with request code 1101,
 * and the result callback opens _Getstart_Activity once that request returns. Back opens
 * ExitScreen instead of closing the activity.
 */
package com.example.custom.volumepanel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.example.custom.volumepanel.Notification_Control._AdAdmob;

import demo.ads.AppUtil;
import demo.ads.ExitScreen;
import demo.ads.GoogleAds;

public class _FirstActivity extends Activity {
    LinearLayout bPolicy;
    LinearLayout bRate;
    LinearLayout bShare;
    ImageView bStart;
    /**
     * Android 13 (API 33, TIRAMISU) and later ask for camera, notification posting, audio
     * recording and media image reading; earlier releases ask only for external storage read and
     * write. The array is chosen once per instance from the device's API level.
     */
    String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(demo.ads.R.layout.activity_first);
        _AdAdmob.FullscreenAd(this);
        GoogleAds.getInstance().admobBanner(this, findViewById(demo.ads.R.id.nativeLay));
        this.bStart = findViewById(demo.ads.R.id.bStart);
        this.bRate = findViewById(demo.ads.R.id.bRate);
        this.bShare = findViewById(demo.ads.R.id.bShare);
        this.bPolicy = findViewById(demo.ads.R.id.bPolicy);
        this.bStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start skips the prompt only when every permission in the set for this API level
                // is held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        _FirstActivity.this.startActivity(new Intent(_FirstActivity.this, _Getstart_Activity.class));
                        // Returning here keeps the permission request below from also running once
                        // the next screen is opened.
                        return;
                    }
                } else if (ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(_FirstActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    _FirstActivity.this.startActivity(new Intent(_FirstActivity.this, _Getstart_Activity.class));
                    return;
                }
                // 1101 ties this request to the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(_FirstActivity.this, _FirstActivity.this.permission, 1101);
            }
        });
        this.bRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.rateApp(_FirstActivity.this);
            }
        });
        this.bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.shareApp(_FirstActivity.this);
            }
        });
        this.bPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy address comes from the privacy_policys string resource and opens in
                // whichever app handles ACTION_VIEW for it.
                _FirstActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_FirstActivity.this.getString(R.string.privacy_policys))));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Neither finish nor super is called here, so this activity stays in the stack under
        // ExitScreen.
        startActivity(new Intent(this, ExitScreen.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so the next screen opens whether each permission was granted
        // or denied.
        if (requestCode == 1101) {
            startActivity(new Intent(this, _Getstart_Activity.class));
        }
    }
}
