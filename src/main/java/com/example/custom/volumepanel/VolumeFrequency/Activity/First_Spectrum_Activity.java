package com.example.custom.volumepanel.VolumeFrequency.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.custom.volumepanel.R;

public class First_Spectrum_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_feq);
    }
}
