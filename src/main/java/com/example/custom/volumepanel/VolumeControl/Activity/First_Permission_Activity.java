/*
 * Shows one card that opens AccessibilityActivity and then closes this screen.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.custom.volumepanel.R;

public class First_Permission_Activity extends AppCompatActivity
{
    CardView card_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_permission);

        card_yes = findViewById(R.id.card_yes);

        card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(First_Permission_Activity.this, AccessibilityActivity.class));
                // Finishing right away means back from AccessibilityActivity does not return here.
                finish();

            }
        });



    }
}
