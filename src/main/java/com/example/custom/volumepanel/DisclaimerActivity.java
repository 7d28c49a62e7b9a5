/*
 * Gates the app behind a disclaimer that must be ticked and agreed before MainActivity opens,
 * keeping the choice in default shared preferences under two keys: "cbCheck" for the tick and
 * "strAgree" for the agreement. onCreate reads both keys, restores the checkbox and Agree button
 * from the tick, and forwards at once when an agreement is stored. The three listeners then read
 * and write the same keys through savePreferencesBoolean, so the stored flags and the on-screen
 * state change together.
 */
package com.example.custom.volumepanel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.custom.volumepanel.VolumeControl.Activity.MainActivity;

public class DisclaimerActivity extends AppCompatActivity {
    LinearLayout btnAgree;
    LinearLayout btnDeny;
    CheckBox cbCheck;
    SharedPreferences sharedPreferences;
    TextView txtLink;
    /**
     * Copies of the two stored flags; onCreate and the Deny handler refresh them from preferences
     * before using them.
     */
    boolean bCbCheck = false;
    boolean bAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        this.btnAgree = findViewById(R.id.btnAgree);
        this.btnDeny = findViewById(R.id.btnDeny);
        this.cbCheck = findViewById(R.id.cb_check);
        this.txtLink = findViewById(R.id.txt_link);
        this.txtLink.setText(Html.fromHtml(getString(R.string.textWithHtml), Html.FROM_HTML_MODE_LEGACY));
        this.txtLink.setMovementMethod(LinkMovementMethod.getInstance());
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.bCbCheck = this.sharedPreferences.getBoolean("cbCheck", false);
        this.bAgree = this.sharedPreferences.getBoolean("strAgree", false);
        this.btnDeny.setBackgroundColor(getResources().getColor(R.color.black));
        this.btnDeny.setBackgroundResource(R.drawable.btn_bg);
        // The stored tick is reset right after being read, so it restores the checkbox only for
        // this launch unless the box is ticked again.
        savePreferencesBoolean("cbCheck", false);
        // Agree stays disabled until the box is ticked; each branch sets the checkbox, the
        // button's enabled state and its drawable together.
        if (this.bCbCheck) {
            this.cbCheck.setChecked(true);
            this.btnAgree.setEnabled(true);
            this.btnAgree.setBackgroundResource(R.drawable.btn_agree_press);
        } else if (!this.bCbCheck) {
            this.cbCheck.setChecked(false);
            this.btnAgree.setEnabled(false);
            this.btnAgree.setBackgroundResource(R.drawable.btn_agree_unpress);
        }
        // Clearing the task needs both FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
        if (this.bAgree) {
            // A recorded agreement goes straight to MainActivity and closes this screen; the rest of
            // this setup still runs.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
        this.btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity,
                // but the lines after it still run during this click.
                DisclaimerActivity.this.finishAffinity();
                // Preferences are read again here because the checkbox listener may have changed
                // them since onCreate; a tick never followed by Agree is cleared, while a stored
                // agreement keeps its tick.
                DisclaimerActivity.this.bCbCheck = DisclaimerActivity.this.sharedPreferences.getBoolean("cbCheck", false);
                DisclaimerActivity.this.bAgree = DisclaimerActivity.this.sharedPreferences.getBoolean("strAgree", false);
                if (DisclaimerActivity.this.bCbCheck && !DisclaimerActivity.this.bAgree) {
                    DisclaimerActivity.this.savePreferencesBoolean("cbCheck", false);
                }
            }
        });
        this.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is written with commit before MainActivity starts, so a later
                // onCreate sees strAgree true and forwards at once.
                DisclaimerActivity.this.savePreferencesBoolean("strAgree", true);
                DisclaimerActivity.this.startActivity(new Intent(DisclaimerActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                DisclaimerActivity.this.finish();
            }
        });
        this.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking stores only the tick; unticking also clears strAgree, so removing the
                // tick revokes a stored agreement.
                if (isChecked) {
                    DisclaimerActivity.this.savePreferencesBoolean("cbCheck", true);
                    DisclaimerActivity.this.cbCheck.setChecked(true);
                    DisclaimerActivity.this.btnAgree.setEnabled(true);
                    DisclaimerActivity.this.btnAgree.setBackgroundResource(R.drawable.btn_agree_press);
                } else if (!isChecked) {
                    DisclaimerActivity.this.savePreferencesBoolean("cbCheck", false);
                    DisclaimerActivity.this.savePreferencesBoolean("strAgree", false);
                    DisclaimerActivity.this.cbCheck.setChecked(false);
                    DisclaimerActivity.this.btnAgree.setEnabled(false);
                    DisclaimerActivity.this.btnAgree.setBackgroundResource(R.drawable.btn_agree_unpress);
                }
            }
        });
    }

    /**
     * Writes one boolean to the same default preferences that the sharedPreferences field reads;
     * commit writes before returning, and its success flag is ignored.
     */
    public void savePreferencesBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
