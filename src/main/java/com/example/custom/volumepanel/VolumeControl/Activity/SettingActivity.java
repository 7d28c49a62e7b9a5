/*
 * Presents the volume panel's settings and writes each change straight to shared preferences as
 * the user makes it. Transparency and the background and icon colours go through
 * MySharedPreference, while panel side, vertical position and timeout go through the static
 * UtilClass.pref and UtilClass.editor. Those two exist only after UtilClass is constructed in
 * onCreate, so that construction has to come before init, click, managleftRight and the seek bar
 * listeners. Picking any icon colour, or a background colour while transparency is off, starts
 * MyAccessibility and recreates this screen without animation so the new values show.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.custom.volumepanel.Notification_Control._AdAdmob;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;
import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;
import com.example.custom.volumepanel.VolumeControl.UtilClass;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import demo.ads.GoogleAds;

public class SettingActivity extends AppCompatActivity {
    Context context = SettingActivity.this;
    public static SharedPreferences.Editor editor_seekbar;
    public static SharedPreferences prefs;
    ImageView img_button_on_off;
    MySharedPreference mySharedPreference;
    CardView cardview_baground_color, cardview_icon_color;
    LinearLayout liner_background_color;
    LinearLayout liner_Icon_color;
    CheckBox checkbox_LeftSide;
    CheckBox checkbox_RightSide;

    SeekBar seek_vertical_postion;
    TextView text_set_postion;
    LinearLayout liner_Vertical_position;

    LinearLayout liner_screen_timeout;
    SeekBar seek_time_out;
    TextView text_screen;
    RelativeLayout rel_ad_layout;
    /**
     * These defaults match the fallbacks used when reading "timeout" (milliseconds) and "y"
     * (percent) from UtilClass.pref.
     */
    long currentTimeout = 3000;
    int currentVerticalPos = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_setting);
        _AdAdmob.FullscreenAd(this);
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        findViewById(R.id.img_Back).setOnClickListener(v -> {
            onBackPressed();
        });
        // Both the file and an editor on it are kept in static fields that are reassigned on every
        // onCreate, opened on the same "MY_PREFS_NAME" file in private mode.
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor_seekbar = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        mySharedPreference = MySharedPreference.getPreferences(SettingActivity.this);
        img_button_on_off = findViewById(R.id.img_button_on_off);
        // When transparency is off, the panel background is recoloured from the stored background
        // colour; the cast requires MyAccessibility.liner_main_set to be set already and to have a
        // GradientDrawable background.
        if (mySharedPreference.get_transparent_onoff()) {
            img_button_on_off.setImageResource(R.drawable.s_on);
        } else {
            img_button_on_off.setImageResource(R.drawable.s_off);
            ((GradientDrawable) MyAccessibility.liner_main_set.getBackground()).setColor(Color.parseColor(mySharedPreference.getBackgroundStyleColorEvent()));
        }
        // Toggling changes only the stored flag and the switch image; the panel and the swatches
        // are not repainted here.
        img_button_on_off.setOnClickListener(v -> {
            if (mySharedPreference.get_transparent_onoff()) {
                img_button_on_off.setImageResource(R.drawable.s_off);
                mySharedPreference.set_transparent_onoff(false);
            } else {
                img_button_on_off.setImageResource(R.drawable.s_on);
                // Turning transparency on stores fully transparent "#00000000" (alpha 00) as the
                // transparent colour.
                mySharedPreference.settransparentColorEvent("#00000000");
                mySharedPreference.set_transparent_onoff(true);
            }
        });
        cardview_baground_color = findViewById(R.id.cardview_baground_color);
        // This is re-fetched with the application context; the colour listeners below fetch it
        // again themselves before writing.
        mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
        // Swatches show the stored colours, and Color.parseColor needs them in "#RRGGBB" or
        // "#AARRGGBB" form, which the pickers below produce by prefixing "#".
        cardview_baground_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getBackgroundStyleColorEvent()));
        cardview_icon_color = findViewById(R.id.cardview_icon_color);
        cardview_icon_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getIconStyleColorEvent()));
        // sets up the static UtilClass.pref / UtilClass.editor
        new UtilClass(context);
        init();
        click();
        managleftRight();
        // The listener is attached before the stored value is restored below, so restoring it
        // fires onProgressChanged whenever the value differs from the bar's current progress,
        // which rewrites "y" and fills in the label.
        seek_vertical_postion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentVerticalPos = progress;
                // Each change is committed synchronously; for example progress 50 stores y = 50
                // and shows "50 %".
                UtilClass.editor.putInt("y", currentVerticalPos);
                UtilClass.editor.commit();
                text_set_postion.setText(currentVerticalPos + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A missing key falls back to 50, the midpoint of a percent range.
        currentVerticalPos = UtilClass.pref.getInt("y", 50);
        seek_vertical_postion.setProgress(currentVerticalPos);
        seek_time_out.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The int product is computed before widening to long; progress 3 gives 3000 ms
                // and "3 Sec", while progress 0 gives 0, which is raised to 500 and shown as "0.5
                // Sec".
                long timeout = progress * 1000;
                // progress 0 stands for half a second
                if (timeout < 1000) {
                    timeout = 500;
                }
                UtilClass.editor.putLong("timeout", timeout);
                UtilClass.editor.commit();
                if (progress < 1) {
                    text_screen.setText("0.5 Sec");
                } else {
                    text_screen.setText(progress + " Sec");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The stored timeout is turned back into whole seconds, dropping any fraction: 3000 gives
        // 3, and 500 gives 0.
        currentTimeout = UtilClass.pref.getLong("timeout", 3000);
        int value = (int) (currentTimeout / 1000);
        // The label is set here because setProgress(0) does not call the listener when the bar is
        // already at 0, so "0.5 Sec" would otherwise not appear.
        if (value <= 0) {
            text_screen.setText("0.5 Sec");
        }
        seek_time_out.setProgress(value);
        liner_background_color = findViewById(R.id.liner_background_color);
        // With the alpha slide bar attached, the chosen colour can carry alpha, and getHexCode is
        // prefixed with "#" so it parses.
        liner_background_color.setOnClickListener(v -> new ColorPickerDialog.Builder(SettingActivity.this)
                .setTitle("Volume Control Background Color")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.confirm),
                        new ColorEnvelopeListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                // With transparency on, only the stored background colour and its
                                // swatch change. Otherwise the service is started and the screen
                                // rebuilt, since that branch does not update the swatch itself.
                                if (mySharedPreference.get_transparent_onoff()) {
                                    mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
                                    mySharedPreference.setBackgroundStyleColorEvent("#" + envelope.getHexCode());
                                    cardview_baground_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getBackgroundStyleColorEvent()));
                                } else {
                                    mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
                                    mySharedPreference.setBackgroundStyleColorEvent("#" + envelope.getHexCode());
                                    startService(new Intent(SettingActivity.this, MyAccessibility.class));
                                    // Calling finish before startActivity, each followed by
                                    // overridePendingTransition(0, 0), swaps this screen for a
                                    // fresh copy with no visible transition, so onCreate reloads
                                    // every stored value.
                                    Intent intent = new Intent(SettingActivity.this, SettingActivity.class);
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12)
                .show());
        liner_Icon_color = findViewById(R.id.liner_Icon_color);
        liner_Icon_color.setOnClickListener(v -> new ColorPickerDialog.Builder(SettingActivity.this)
                .setTitle("Icon Color Change")
                .setPreferenceName("Icon Color Change Style")
                .setPositiveButton(getString(R.string.confirm),
                        new ColorEnvelopeListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                // Unlike the background picker, the icon colour always restarts
                                // the service and the screen, whatever the transparency flag.
                                mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
                                mySharedPreference.setIconStyleColorEvent("#" + envelope.getHexCode());
                                startService(new Intent(SettingActivity.this, MyAccessibility.class));
                                Intent intent = new Intent(SettingActivity.this, SettingActivity.class);
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12)
                .show());
    }

    /**
     * Reads "isleft", which defaults to false so the right side wins when unset, and keeps exactly
     * one box checked. The checked box gets the accent text colour and the other white. UtilClass
     * is constructed again so pref is set whenever this runs.
     */
    public void managleftRight() {
        new UtilClass(context);
        if (UtilClass.pref.getBoolean("isleft",
                false)) {
            checkbox_LeftSide.setChecked(true);
            checkbox_LeftSide.setTextColor(Color.parseColor("#FFBC33"));
            checkbox_RightSide.setChecked(false);
            checkbox_RightSide.setTextColor(Color.parseColor("#ffffff"));
        } else {
            checkbox_LeftSide.setChecked(false);
            checkbox_LeftSide.setTextColor(Color.parseColor("#ffffff"));
            checkbox_RightSide.setChecked(true);
            checkbox_RightSide.setTextColor(Color.parseColor("#FFBC33"));
        }
    }

    /**
     * Each box writes its side and then calls managleftRight to repaint both, so tapping an
     * already checked box leaves it checked instead of clearing it.
     */
    private void click() {
        checkbox_LeftSide.setOnClickListener(v -> {
            UtilClass.editor.putBoolean("isleft", true);
            UtilClass.editor.commit();
            managleftRight();
        });
        checkbox_RightSide.setOnClickListener(v -> {
            UtilClass.editor.putBoolean("isleft", false);
            UtilClass.editor.commit();
            managleftRight();
        });
    }

    /**
     * The views looked up here are used by click, managleftRight and the seek bar setup, so this
     * has to run first.
     */
    private void init() {
        seek_vertical_postion = findViewById(R.id.seek_vertical_postion);
        text_set_postion = findViewById(R.id.text_set_postion);
        liner_Vertical_position = findViewById(R.id.liner_Vertical_position);
        liner_screen_timeout = findViewById(R.id.liner_screen_timeout);
        seek_time_out = findViewById(R.id.seek_time_out);
        text_screen = findViewById(R.id.text_screen);
        checkbox_LeftSide = findViewById(R.id.checkbox_LeftSide);
        checkbox_RightSide = findViewById(R.id.checkbox_RightSide);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        // Any exception from super.onResume is caught and dropped; nothing is logged or rethrown.
        try {
            super.onResume();
        } catch (Exception e) {
            String.valueOf(e);
        }
    }

}
