// Stand-in for the ad consent helper, which is not rebuilt here: it only holds the flag that the
// screens set before an app-open ad.
package com.example.custom.volumepanel;

public class eu_consent_Helper {
    public static boolean is_show_open_ad = false;
}
