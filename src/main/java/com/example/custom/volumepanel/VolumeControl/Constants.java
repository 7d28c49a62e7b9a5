/*
 * Holds the SharedPreferences file name and key names that MySharedPreference reads and writes.
 */
package com.example.custom.volumepanel.VolumeControl;

public class Constants {

    /**
     * Name of the single preference file, opened in MODE_PRIVATE.
     */
    public static String MY_SHARED_PREFERENCE = "MyPref";
    public static String KEY_DEFAULT_CLICK_VALUE = "key_default_click_value";
    public static String COLOR_CHNG = "color_back_change";
    public static String BACKGROUNDSTYLECOLOR = "Background_style_color";
    public static String ICON_COLOR_CHANGE = "icon_color";
    public static String ICONSTYLECOLOR = "icon_style_color";
    public static String TRANSPARENT = "tansport_color";
}
