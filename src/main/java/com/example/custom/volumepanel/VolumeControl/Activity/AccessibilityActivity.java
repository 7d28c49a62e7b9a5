/*
 * Shows four permission rows (accessibility, system setting, do-not-disturb and overlay) and marks
 * each with a check icon once its UtilClass check returns true. Tapping a row opens
 * RequiredPermissionActivity for a result. The accessibility row first goes through a confirmation
 * dialog. When the user comes back, onActivityResult re-checks the permission tied to the returned
 * request code and shows a toast. When all four flags are true, it sets RESULT_OK and turns the
 * UtilClass on/off flag on. onResume re-reads every flag and moves on to MainActivity once all
 * four hold.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.UtilClass;

public class AccessibilityActivity extends AppCompatActivity {
    RelativeLayout reltive_accessibility, reltive_system_Setting, reltive_DoNotDisturb, reltive_system_Overlay;
    /**
     * Boxed flags with one last check result per row; onCreate fills all four before any row can
     * be tapped, so the unboxing in the if tests and in onActivityResult never meets null.
     */
    Boolean bln_access, bln_dnd, bln_writesetting, bln_overlay;
    ImageView img_SystemSettingAllow, img_AccessibilityAllow, img_DoNot_DisturbAllow, img_SystemOverlayAllow;
    ImageView iv_back;

    Context context;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_allow_accessbility) ;
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The built object is not kept; the call comes before any static UtilClass check in this
        // method.
        new UtilClass(this);
        context = AccessibilityActivity.this;

        bln_access = UtilClass.accessibilitySetting(AccessibilityActivity.this);
        bln_writesetting = UtilClass.systemwrite(context, -1);
        bln_dnd = UtilClass.check_DoNotDistub(context);
        bln_overlay = UtilClass.setting_Overlay(AccessibilityActivity.this);

        reltive_system_Setting = findViewById(R.id.reltive_system_Setting);
        reltive_accessibility = findViewById(R.id.reltive_accessibility);
        reltive_DoNotDisturb = findViewById(R.id.reltive_DoNotDisturb);
        reltive_system_Overlay = findViewById(R.id.reltive_system_Overlay);

        img_SystemSettingAllow = findViewById(R.id.img_SystemSettingAllow);
        img_AccessibilityAllow = findViewById(R.id.img_AccessibilityAllow);
        img_DoNot_DisturbAllow = findViewById(R.id.img_DoNot_DisturbAllow);
        img_SystemOverlayAllow = findViewById(R.id.img_SystemOverlayAllow);

        // Each test can only switch an icon to the check image; a false flag leaves the image the
        // layout gives.
        if (bln_access) {
            img_AccessibilityAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_writesetting) {
            img_SystemSettingAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_dnd) {
            img_DoNot_DisturbAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_overlay) {
            img_SystemOverlayAllow.setImageResource(R.drawable.ic_check_icon);
        }

        reltive_system_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "type" extra is how each row identifies itself to
                // RequiredPermissionActivity. The values used in this class are "System",
                // "Disturb", "Overlay" and "Accessibility"; each row's request code is its
                // branch in onActivityResult.
                Intent intent = new Intent(AccessibilityActivity.this, RequiredPermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "System");
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
            }
        });

        // The accessibility row does not start the request directly; showDialog does, with request
        // code 10, and only if its checkbox is ticked.
        reltive_accessibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        reltive_DoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccessibilityActivity.this, RequiredPermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "Disturb");
                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
            }
        });

        reltive_system_Overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccessibilityActivity.this, RequiredPermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "Overlay");
                intent.putExtras(bundle);
                startActivityForResult(intent, 13);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same checks as onCreate run again here, so a permission granted in another screen is
        // picked up each time the user returns.
        new UtilClass(this);
        context = AccessibilityActivity.this;

        bln_access = UtilClass.accessibilitySetting(AccessibilityActivity.this);
        bln_writesetting = UtilClass.systemwrite(context, -1);
        bln_dnd = UtilClass.check_DoNotDistub(context);
        bln_overlay = UtilClass.setting_Overlay(AccessibilityActivity.this);

        // As in onCreate, icons only change to the check image and are never reset to the
        // unchecked one.
        if (bln_access) {
            img_AccessibilityAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_writesetting) {
            img_SystemSettingAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_dnd) {
            img_DoNot_DisturbAllow.setImageResource(R.drawable.ic_check_icon);
        }
        if (bln_overlay) {
            img_SystemOverlayAllow.setImageResource(R.drawable.ic_check_icon);
        }

        // onResume also runs straight after onCreate, so if all four are already granted, the
        // screen forwards to MainActivity at once; finish keeps it out of the back stack.
        if (bln_access && bln_writesetting && bln_dnd && bln_overlay) {
            startActivity(new Intent(AccessibilityActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch re-reads only the flag for its own request code; the other three keep the
        // values from the last onCreate or onResume.
        if (requestCode == 10) {
            bln_access = UtilClass.accessibilitySetting(AccessibilityActivity.this);
            if (bln_access) {
                Toast.makeText(context, "Accessibility service On", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 11) {
            // This branch reads the flag through writeSetting_Permission, while onCreate and
            // onResume use systemwrite with -1.
            bln_writesetting = UtilClass.writeSetting_Permission(AccessibilityActivity.this);
            if (bln_writesetting) {
            Toast.makeText(context,"System Permission On" , Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 12) {
            bln_dnd = UtilClass.check_DoNotDistub(AccessibilityActivity.this);
            if (bln_dnd) {
                Toast.makeText(context,"Do not Disturb On" , Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 13) {
            // The overlay flag is re-read 500 ms later on the main thread's Handler, and the
            // all-granted test is repeated inside because the test below runs first, with the
            // overlay flag's earlier value.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    bln_overlay = UtilClass.setting_Overlay(AccessibilityActivity.this);
                    if (bln_overlay) {
                        Toast.makeText(context, "OverLay permission On", Toast.LENGTH_SHORT).show();
                    }

                    if (bln_access && bln_dnd && bln_writesetting && bln_overlay) {
                        setResult(RESULT_OK);
                        new UtilClass(AccessibilityActivity.this.context);
                        UtilClass.setimg_On_Off(true);
                    }
                }
            }, 500);
        }

        // Runs for every request code, including unknown ones; on code 13 it sees the overlay flag
        // from before the delayed re-read.
        if (bln_access && bln_dnd && bln_writesetting && bln_overlay) {
            setResult(RESULT_OK);
            new UtilClass(context);
            UtilClass.setimg_On_Off(true);
        }
    }

    @Override
    public void onBackPressed() {

        // Back returns result code 100 with an empty intent, not RESULT_OK or RESULT_CANCELED, so
        // a caller can tell it apart from the all-granted result.
        setResult(100, new Intent());
        finish();
    }
    /**
     * Opens the accessibility consent dialog with a full-width, see-through window.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_open_acces);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being cancelable, a back press or outside tap closes the dialog with no request sent,
        // the same as the deny button.
        dialog.setCancelable(true);

        CheckBox checkBox = dialog.findViewById(R.id.checkbox);

        AppCompatTextView dialogButton = dialog.findViewById(R.id.tv_deny);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        AppCompatTextView dialogButton_ok = dialog.findViewById(R.id.tv_allow);
        dialogButton_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allow without a ticked checkbox only closes the dialog, so request code 10 is
                // sent only with consent given.
                if (checkBox.isChecked()) {
                    Intent intent = new Intent(AccessibilityActivity.this, RequiredPermissionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Accessibility");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
