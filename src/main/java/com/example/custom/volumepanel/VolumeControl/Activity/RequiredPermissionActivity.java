/*
 * Explains one required grant, chosen by the "type" extra (System, Disturb, Overlay or
 * Accessibility), and opens the matching system settings screen when the Next view is tapped. Each
 * choice is started for a result with its own request code. onActivityResult then re-reads only
 * that grant and finishes the screen once it is held. Four flags track the last known state of all
 * grants; whenever all four are true the activity sets RESULT_OK and calls
 * UtilClass.setimg_On_Off(true). The overlay grant is re-read after a 500 ms delay, so its flag is
 * updated later than the others.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.UtilClass;

public class RequiredPermissionActivity extends AppCompatActivity {
    AppCompatTextView appcompat_deco;
    /**
     * Grant flags are filled once in onCreate and afterwards refreshed one at a time, only for the
     * request code that just returned, so the others may be stale.
     */
    Boolean boole_access;
    Boolean boole_dnd;
    Boolean boole_overlay, boole_writesetting;
    AppCompatTextView cardview_NextClick;
    AppCompatTextView iv_back,textview_Heading;
    AppCompatTextView txt_Title;

    /**
     * Selects both the texts shown and which settings screen Next opens; it is read once in
     * onCreate.
     */
    String type;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_information);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The UtilClass instance is not kept; the checks below are called as static methods.
        new UtilClass(this);
        this.boole_access = UtilClass.accessibilitySetting(this);
        this.boole_writesetting = UtilClass.systemwrite(this, -1);
        this.boole_dnd = UtilClass.check_DoNotDistub(this);
        this.boole_overlay = UtilClass.setting_Overlay(this);
        // getExtras() must return a bundle, so the starting intent needs to carry extras; only
        // when the "type" key is absent does the value fall back to "System".
        this.type = getIntent().getExtras().getString("type", "System");
        this.cardview_NextClick = findViewById(R.id.cardview_NextClick);
        this.txt_Title = findViewById(R.id.txt_Title);
        this.textview_Heading = findViewById(R.id.textview_Heading);
        this.appcompat_deco = findViewById(R.id.appcompat_deco);
        // A type outside the four cases leaves the layout's own texts unchanged.
        switch (this.type) {
            case "System":
                this.textview_Heading.setText(getString(R.string.change_system_setting));
                this.txt_Title.setText(getString(R.string.change_system_setting));
                this.appcompat_deco.setText(getString(R.string.write_setttings_dec));
                break;
            case "Disturb":
                this.textview_Heading.setText(getString(R.string.Do_Not_Disturb));
                this.txt_Title.setText(getString(R.string.Do_Not_Disturb));
                this.appcompat_deco.setText(getString(R.string.do_not_disturb_dec));
                break;
            case "Overlay":
                this.textview_Heading.setText(getString(R.string.System_Overlay));
                this.txt_Title.setText(getString(R.string.System_Overlay));
                this.appcompat_deco.setText(getString(R.string.system_overlay_dec));
                break;
            case "Accessibility":
                this.textview_Heading.setText(getString(R.string.accessibility_service));
                this.txt_Title.setText(getString(R.string.accessibility_service));
                this.appcompat_deco.setText(getString(R.string.accessibility_permissions_dec));
                break;
            default:
                break;
        }
        cardview_NextClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 65535 matches none of the cases below, so an unknown type makes the tap do
                // nothing.
                int c = 65535;
                switch (RequiredPermissionActivity.this.type) {
                    case "System":
                        c = 0;
                        break;
                    case "Disturb":
                        c = 1;
                        break;
                    case "Overlay":
                        c = 2;
                        break;
                    case "Accessibility":
                        c = 3;
                        break;
                    default:
                        break;
                }
                // Request codes are 11 for System, 12 for Disturb, 13 for Overlay and 10 for
                // Accessibility; onActivityResult relies on exactly this mapping to know which
                // grant to re-check.
                if (c == 0) {
                    RequiredPermissionActivity.this.txt_Title.setText(RequiredPermissionActivity.this.getString(R.string.change_system_setting));
                    RequiredPermissionActivity.getWriteSettingsPermission(RequiredPermissionActivity.this, 11);
                } else if (c == 1) {
                    RequiredPermissionActivity.this.txt_Title.setText(RequiredPermissionActivity.this.getString(R.string.Do_Not_Disturb));
                    RequiredPermissionActivity.getDndPermission(RequiredPermissionActivity.this, 12);
                } else if (c == 2) {
                    RequiredPermissionActivity.this.txt_Title.setText(RequiredPermissionActivity.this.getString(R.string.System_Overlay));
                    RequiredPermissionActivity.getOverlayPermission(RequiredPermissionActivity.this, 13);
                } else if (c == 3) {
                    RequiredPermissionActivity.this.txt_Title.setText(RequiredPermissionActivity.this.getString(R.string.accessibility_service));
                    RequiredPermissionActivity.getPermissionAccessibilty(RequiredPermissionActivity.this, 10);
                }
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * resultCode is not used; each branch instead re-reads its own grant directly. For example,
     * returning with code 12 after Do Not Disturb access was allowed sets boole_dnd to true and
     * finishes the screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            this.boole_access = UtilClass.accessibilitySetting(this);
            if (this.boole_access) {
                finish();
            }
        } else if (requestCode == 11) {
            // The write-settings grant is re-read through writeSetting_Permission here, whereas
            // onCreate used systemwrite.
            this.boole_writesetting = UtilClass.writeSetting_Permission(this);
            if (this.boole_writesetting) {
                finish();
            }
        } else if (requestCode == 12) {
            this.boole_dnd = UtilClass.check_DoNotDistub(this);
            if (this.boole_dnd) {
                finish();
            }
        } else if (requestCode == 13) {
            // The overlay re-check is posted 500 ms later on the current thread's looper, so the
            // all-grants check after this branch still sees the earlier overlay flag.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                   RequiredPermissionActivity.this.boole_overlay = UtilClass.setting_Overlay(RequiredPermissionActivity.this);
                    // The all-grants check is repeated inside the task because the overlay flag
                    // changes only here.
                    if (RequiredPermissionActivity.this.boole_access && RequiredPermissionActivity.this.boole_dnd && RequiredPermissionActivity.this.boole_writesetting && RequiredPermissionActivity.this.boole_overlay)  {
                        // RESULT_OK tells the caller every grant is now held.
                        RequiredPermissionActivity.this.setResult(RESULT_OK);
                        new UtilClass(RequiredPermissionActivity.this);
                        UtilClass.setimg_On_Off(true);
                    }
                    // The screen closes once overlay is granted, whether or not the other three
                    // grants are held.
                    if (RequiredPermissionActivity.this.boole_overlay) {
                        RequiredPermissionActivity.this.finish();
                    }
                }
            }, 500);
        }
        // Runs after every request code, including ones none of the branches above handle, and
        // tests the flags as they stand at this moment.
        if (this.boole_access && this.boole_dnd && this.boole_writesetting && this.boole_overlay) {
            setResult(RESULT_OK);
            new UtilClass(this);
            UtilClass.setimg_On_Off(true);
        }
    }

    /**
     * When overlays are already allowed nothing is started, so no result arrives and the screen
     * stays open.
     */
    public static void getOverlayPermission(Activity activity, int code) {
        Context context = activity.getApplicationContext();
        if (!Settings.canDrawOverlays(context)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), code);
        }
    }

    /**
     * Unlike the overlay and Do Not Disturb helpers, this one opens its screen without checking
     * the current grant; the context must be an Activity for the cast below to succeed.
     */
    public static void getWriteSettingsPermission(final Context context, final int code) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * The Do Not Disturb access settings open only when policy access is not yet granted. They are
     * started for a result with the given code, so the context must be an Activity.
     */
    public static void getDndPermission(Context context, int code) {
        if (!((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), code);
        }
    }

    /**
     * Opens the general accessibility settings list without checking the current grant; the result
     * comes back under the given code when the user returns.
     */
    public static void getPermissionAccessibilty(Activity activity, int code) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), code);
    }
}
