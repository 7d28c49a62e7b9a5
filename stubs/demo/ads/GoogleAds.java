// Stand-in for the ad network's banner and native ads, which are not rebuilt here: it shows no ad
// and leaves the host view as it is, so the screens run.
package demo.ads;

import android.app.Activity;
import android.view.View;

public class GoogleAds {
    private static final GoogleAds INSTANCE = new GoogleAds();

    public static GoogleAds getInstance() {
        return INSTANCE;
    }

    public void admobBanner(Activity activity, View host) {
    }

    public void addNativeView(Activity activity, View host) {
    }
}
