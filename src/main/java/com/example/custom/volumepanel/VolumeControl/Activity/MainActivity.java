/*
 * A home screen whose four tiles open the theme categories, the favourites list, the spectrum
 * screen and the notification screen. The notification tile first checks whether this app is among
 * the enabled notification listeners in secure settings. If it is not, the tile shows a dialog
 * that can open the listener settings instead. Each onResume re-reads four grants through
 * UtilClass (accessibility, system write, Do Not Disturb and overlay) and, if any is missing,
 * replaces this screen with First_Permission_Activity. onResume also collects the themes of
 * categories 1 to 5 into a local list.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.custom.volumepanel.Notification_Control.Activity.Notification_Activity;
import com.example.custom.volumepanel.Notification_Control._AdAdmob;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.Adapter.All_Theme_List;
import com.example.custom.volumepanel.VolumeControl.UtilClass;
import com.example.custom.volumepanel.VolumeFrequency.Activity.First_Spectrum_Activity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    RelativeLayout relative_ChangeTheme,relative_Fvaourite_Theme;
    ConnectivityManager cm;
    ImageView img_info,img_ads;
    All_Theme_List all_Theme_List;
    RelativeLayout rel_dialog_native_ad,rel_ad_layout,relative_volume_frequency,relrive_notification_volume;
    /**
     * These four flags are re-read from UtilClass on every onResume; the activity stays open only
     * while all of them are true.
     */
    Boolean bln_Access;
    Boolean bln_WriteSetting;
    Boolean bln_DND;
    Boolean bln_Overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        _AdAdmob.FullscreenAd(this);
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        relative_ChangeTheme = findViewById(R.id.relative_ChangeTheme);
        relative_ChangeTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AllTheme_CategoryActivity.class);
                startActivity(intent);
            }
        });
        relative_Fvaourite_Theme = findViewById(R.id.relative_Fvaourite_Theme);
        relative_Fvaourite_Theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FavouriteActivity.class);
                startActivity(intent);
            }
        });
        relative_volume_frequency = findViewById(R.id.relative_volume_frequency);
        relative_volume_frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, First_Spectrum_Activity.class);
                startActivity(intent);
            }
        });

        relrive_notification_volume = findViewById(R.id.relrive_notification_volume);
        relrive_notification_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on every tap, so a listener enabled from the dialog's settings
                // screen is picked up the next time the tile is pressed; a new dialog is built and
                // stored in the field each time one is needed.
                if (!isNotificationServiceEnabled()) {
                    enableNotificationListenerAlertDialog = buildNotificationServiceAlertDialog();
                    enableNotificationListenerAlertDialog.show();
                } else {
                    startActivity(new Intent(MainActivity.this, Notification_Activity.class));
                }
            }
        });
    }

    /**
     * Secure-settings key whose value lists the enabled notification listeners as flattened
     * component names joined by colons.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Intent action that opens the system screen for granting notification listener access.
     */
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private AlertDialog enableNotificationListenerAlertDialog;

    /**
     * Returns true as soon as one listed component belongs to this app's package. For a value
     * "a.b/.L1:c.d/.L2" and package c.d, the split gives two entries and the second matches; a
     * null or empty value returns false without splitting.
     */
    public boolean isNotificationServiceEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that cannot be parsed into a component come back as null and are skipped
                // rather than ending the search.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Yes sends the user to the listener settings; No has an empty handler, so the dialog just
     * closes. Nothing is re-checked when the user returns.
     */
    public AlertDialog buildNotificationServiceAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.notification_listener_service);
        alertDialogBuilder.setMessage(R.string.notification_listener_service_explanation);
        alertDialogBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return (alertDialogBuilder.create());
    }


    @Override
    public void onResume() {
        super.onResume();

        // Running the checks in onResume means a grant revoked in system settings is noticed as
        // soon as the user comes back to this screen.
        UtilClass utilClass = new UtilClass(MainActivity.this);
        bln_Access = utilClass.accessibilitySetting(MainActivity.this);
        bln_WriteSetting = utilClass.systemwrite(MainActivity.this, -1);
        bln_DND = utilClass.check_DoNotDistub(MainActivity.this);
        bln_Overlay = utilClass.setting_Overlay(MainActivity.this);
        // The empty branch is the case where all four grants are held; any single false sends the
        // user to the permission flow.
        if (bln_Access && bln_WriteSetting && bln_DND && bln_Overlay) {
        } else {
            open_activity();
        }
        // Themes of categories 1 through 5 are appended in that order; the list lives only for
        // this call.
        all_Theme_List = new All_Theme_List(MainActivity.this);
        ArrayList application_theme = new ArrayList<>();
        application_theme.addAll(all_Theme_List.getThemeList(1, MainActivity.this));
        application_theme.addAll(all_Theme_List.getThemeList(2, MainActivity.this));
        application_theme.addAll(all_Theme_List.getThemeList(3, MainActivity.this));
        application_theme.addAll(all_Theme_List.getThemeList(4, MainActivity.this));
        application_theme.addAll(all_Theme_List.getThemeList(5, MainActivity.this));
        try {
            super.onResume();
        } catch (Exception ex) {
            ex.toString();
        }
    }


    /**
     * finish() drops this screen from the back stack, so pressing back in the permission flow does
     * not land on it.
     */
    public void open_activity() {
        Intent intent = new Intent(MainActivity.this, First_Permission_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
