// Stand-in for the ad network's full-screen ad, which is not rebuilt here: it shows no ad.
package com.example.custom.volumepanel.Notification_Control;

import android.app.Activity;

public class _AdAdmob {
    public static void FullscreenAd(Activity activity) {
    }
}
