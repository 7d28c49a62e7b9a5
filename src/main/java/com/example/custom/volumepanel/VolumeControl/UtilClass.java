package com.example.custom.volumepanel.VolumeControl;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;

/**
 * Reads the four grants the panel needs from the system, and holds the panel's settings ("select",
 * "y", "timeout", "isleft" and the on/off switch) in static pref/editor, opened by the constructor.
 */
public class UtilClass {
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    /**
     * A null context (the panel service before it is connected) keeps the stores already open.
     */
    public UtilClass(Context context) {
        if (context != null) {
            pref = context.getSharedPreferences(Constants.MY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
            editor = pref.edit();
        }
    }

    /**
     * True when this app's MyAccessibility is among the enabled accessibility services.
     */
    public static boolean accessibilitySetting(Context context) {
        ComponentName own = new ComponentName(context, MyAccessibility.class);
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (!TextUtils.isEmpty(enabled)) {
            for (String name : enabled.split(":")) {
                if (own.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean systemwrite(Context context, int requestCode) {
        return writeSetting_Permission(context);
    }

    public static boolean writeSetting_Permission(Context context) {
        return Settings.System.canWrite(context);
    }

    public static boolean check_DoNotDistub(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    public static boolean setting_Overlay(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void setimg_On_Off(boolean on) {
        editor.putBoolean("img_on_off", on);
        editor.commit();
    }

    public static boolean getimg_On_Off() {
        return pref.getBoolean("img_on_off", false);
    }

    /**
     * Makes the view a square whose side is size on a 1080-pixel-wide reference.
     */
    public static void setLayoutSquare(Context context, View view, int size) {
        int side = context.getResources().getDisplayMetrics().widthPixels * size / 1080;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = side;
        params.height = side;
        view.setLayoutParams(params);
    }
}
