/*
 * Keeps a switch image, the NotificationService and the stored on/off flag in step, and lets the
 * user pick the two notification colours. onCreate draws the switch and both swatches from
 * MySharedPreference. A tap on the switch reads the flag again, then changes the image, the
 * service and the flag together. A tap on a colour row opens pickColor. Its Confirm callback
 * stores the hex code, repaints the swatch from the stored value and calls restartWhileOn, which
 * acts only while the flag is on.
 */
package com.example.custom.volumepanel.Notification_Control.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.custom.volumepanel.Notification_Control.Service.NotificationService;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Settings screen for the ongoing volume notification. The switch starts or stops
 * NotificationService; the colours go through MySharedPreference, and while the switch is on the
 * service is started again so the notification is rebuilt with them.
 */
public class Notification_Activity extends AppCompatActivity {
    /**
     * Its drawable is s_on or s_off to match the stored flag. It is never read back, so the flag
     * alone decides which way the next tap toggles.
     */
    ImageView img_button_on_off;
    MySharedPreference mySharedPreference;
    CardView cardview_notif_baground_color, cardview_notif_icon_color;
    LinearLayout liner_notifi_background_color;
    LinearLayout liner_notifi_icon_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The back image goes through onBackPressed, so both ways out of the screen end the same
        // way.
        findViewById(R.id.img_Back).setOnClickListener(v -> {
            onBackPressed();
        });
        mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
        img_button_on_off = findViewById(R.id.img_button_on_off);
        // The first drawable comes from the stored flag, so the switch shows the state left from
        // the last visit.
        if (mySharedPreference.getonoff()) {
            img_button_on_off.setImageResource(R.drawable.s_on);
        } else {
            img_button_on_off.setImageResource(R.drawable.s_off);
        }
        img_button_on_off.setOnClickListener(v -> {
            // The flag is read again on each tap rather than cached, so every tap flips whatever
            // is stored at that moment.
            if (mySharedPreference.getonoff()) {
                img_button_on_off.setImageResource(R.drawable.s_off);
                stopService(new Intent(Notification_Activity.this, NotificationService.class));
                mySharedPreference.setonoff(false);
            } else {
                img_button_on_off.setImageResource(R.drawable.s_on);
                startService(new Intent(Notification_Activity.this, NotificationService.class));
                mySharedPreference.setonoff(true);
            }
        });
        cardview_notif_baground_color = findViewById(R.id.cardview_notif_baground_color);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
        // stored value must be in "#RRGGBB" or "#AARRGGBB" form.
        cardview_notif_baground_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getColorEvent()));
        cardview_notif_icon_color = findViewById(R.id.cardview_notif_icon_color);
        cardview_notif_icon_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getIconColorEvent()));
        liner_notifi_background_color = findViewById(R.id.liner_notifi_background_color);
        // The title doubles as the picker's preference name, so the background dialog and the icon
        // dialog each remember their own last position.
        liner_notifi_background_color.setOnClickListener(v -> pickColor("Notification Background Color", (envelope, fromUser) -> {
            // "#" is prefixed so Color.parseColor can read the stored hex code.
            mySharedPreference.setColorEvent("#" + envelope.getHexCode());
            // The swatch is repainted from the stored string, so it shows exactly what the
            // notification will use.
            cardview_notif_baground_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getColorEvent()));
            restartWhileOn();
        }));
        liner_notifi_icon_color = findViewById(R.id.liner_notifi_icon_color);
        liner_notifi_icon_color.setOnClickListener(v -> pickColor("Notification Icon Color", (envelope, fromUser) -> {
            mySharedPreference.setIconColorEvent("#" + envelope.getHexCode());
            cardview_notif_icon_color.setCardBackgroundColor(Color.parseColor(mySharedPreference.getIconColorEvent()));
            restartWhileOn();
        }));
    }

    /**
     * The same colour picker as SettingActivity's; Confirm hands the colour to the listener.
     */
    private void pickColor(String title, ColorEnvelopeListener listener) {
        // The envelope's hex code has eight digits with alpha first, so the stored colour reads as
        // "#AARRGGBB", a form Color.parseColor accepts.
        new ColorPickerDialog.Builder(Notification_Activity.this)
                .setTitle(title)
                .setPreferenceName(title)
                .setPositiveButton(getString(R.string.confirm), listener)
                .setNegativeButton(getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12)
                .show();
    }

    /**
     * While the switch is on, a fresh start rebuilds the notification with the new colour.
     */
    private void restartWhileOn() {
        // With the switch off nothing is started. The new colour is already stored and is used
        // when the switch next starts the service.
        if (mySharedPreference.getonoff()) {
            // Starting a service that is already running does not create a second one; the running
            // one gets another start request.
            startService(new Intent(Notification_Activity.this, NotificationService.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
