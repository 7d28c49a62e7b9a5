/*
 * Shows an intermediate screen with a native ad and a start button that opens MainActivity. Back
 * returns to _FirstActivity rather than only finishing.
 */
package com.example.custom.volumepanel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.example.custom.volumepanel.Notification_Control._AdAdmob;
import com.example.custom.volumepanel.VolumeControl.Activity.MainActivity;

import demo.ads.GoogleAds;

public class _Getstart_Activity extends AppCompatActivity {
    ImageView ic_back;
    AppCompatButton tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(demo.ads.R.layout.second_start);
        GoogleAds.getInstance().addNativeView(this, findViewById(demo.ads.R.id.nativeLay));
        _AdAdmob.FullscreenAd(this);
        this.tvStart = findViewById(demo.ads.R.id.tvStart);
        Bind();
        this.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are set, so this screen stays in the stack below MainActivity.
                Intent intent = new Intent(_Getstart_Activity.this, MainActivity.class);
                _Getstart_Activity.this.startActivity(intent);
            }
        });
    }

    private void Bind() {
    }

    @Override
    public void onBackPressed() {
        // Back brings the _FirstActivity below to the front again, closing this activity, so
        // rounds of Start and Back do not pile up screens.
        Intent intent = new Intent(this, _FirstActivity.class);
        // Adding SINGLE_TOP makes the existing _FirstActivity instance receive the intent instead
        // of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
