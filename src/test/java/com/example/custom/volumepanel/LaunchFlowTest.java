/*
 * Robolectric tests for the launch screens. Each test builds an activity, clicks a view by id and
 * reads the intent it started from the activity's shadow. Runtime permissions are granted through
 * the application's shadow. Consent is read from and written to the default SharedPreferences.
 */
package com.example.custom.volumepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;


import com.example.custom.volumepanel.VolumeControl.Activity.MainActivity;

import demo.ads.ExitScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Holding all four lets Start skip the request; the second test grants only the first two.
     */
    private static final String[] RUNTIME = {"android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS",
            "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES"};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls read successive
     * starts. It gives null when nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startWithPermissionsHeldOpensGetStarted() {
        shadowOf(app).grantPermissions(RUNTIME);
        _FirstActivity first = Robolectric.buildActivity(_FirstActivity.class).setup().get();
        first.findViewById(demo.ads.R.id.bStart).performClick();
        assertEquals(_Getstart_Activity.class.getName(), next(first).getComponent().getClassName());
        // With every permission held, no request is made at all.
        assertNull(shadowOf(first).getLastRequestedPermission());
    }

    @Test
    public void startWithoutPermissionsAsksThenOpensGetStarted() {
        shadowOf(app).grantPermissions(RUNTIME[0], RUNTIME[1]);
        _FirstActivity first = Robolectric.buildActivity(_FirstActivity.class).setup().get();
        first.findViewById(demo.ads.R.id.bStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(1101, request.requestCode);
        // All four permissions are requested, even though two are already granted.
        assertEquals(4, request.requestedPermissions.length);
        // Robolectric records a permission request as a started intent with this action. That
        // intent must be taken off the queue before the next start can be read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(first).getAction());
        // A denial still moves on to the get-started screen, so the flow does not depend on the
        // grant.
        first.onRequestPermissionsResult(1101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(_Getstart_Activity.class.getName(), next(first).getComponent().getClassName());
    }

    @Test
    public void launchScreenRatesSharesShowsPolicyAndBacksToExit() {
        _FirstActivity first = Robolectric.buildActivity(_FirstActivity.class).setup().get();
        first.findViewById(demo.ads.R.id.bRate).performClick();
        // The market link is built from the package name of the app under test.
        assertEquals("market://details?id=com.example.custom.volumepanel", next(first).getDataString());
        first.findViewById(demo.ads.R.id.bShare).performClick();
        Intent chooser = next(first);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.custom.volumepanel"));
        first.findViewById(demo.ads.R.id.bPolicy).performClick();
        assertEquals(app.getString(R.string.privacy_policys), next(first).getDataString());
        first.onBackPressed();
        assertEquals(ExitScreen.class.getName(), next(first).getComponent().getClassName());
        // Back opens ExitScreen instead of finishing the launch screen.
        assertFalse(first.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // With activity checking on, an intent that no activity resolves throws
        // ActivityNotFoundException. The market link therefore fails and only the web link
        // registered below resolves, which drives the fallback branch of rateApp.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.custom.volumepanel"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        ExitScreen exit = Robolectric.buildActivity(ExitScreen.class).setup().get();
        exit.findViewById(demo.ads.R.id.txt_rate).performClick();
        assertEquals(web.getData(), next(exit).getData());
    }

    @Test
    public void exitScreenLeavesOrStays() {
        ExitScreen stay = Robolectric.buildActivity(ExitScreen.class).setup().get();
        stay.findViewById(demo.ads.R.id.txt_no).performClick();
        // Both buttons finish. "no" ends only this screen, while "yes" calls finishAffinity, which
        // also marks this screen as finishing.
        assertTrue(stay.isFinishing());
        ExitScreen leave = Robolectric.buildActivity(ExitScreen.class).setup().get();
        leave.findViewById(demo.ads.R.id.txt_yes).performClick();
        assertTrue(leave.isFinishing());
    }

    @Test
    public void getStartedOpensHomeAndBackReturnsToLaunch() {
        _Getstart_Activity start = Robolectric.buildActivity(_Getstart_Activity.class).setup().get();
        start.findViewById(demo.ads.R.id.tvStart).performClick();
        // Get started opens the home activity, and Back returns to the launch screen.
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
        start.onBackPressed();
        assertEquals(_FirstActivity.class.getName(), next(start).getComponent().getClassName());
    }

    @Test
    public void consentAgreeIsEnabledOnlyWhileTickedAndStoresConsent() {
        DisclaimerActivity consent = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        CheckBox box = consent.findViewById(R.id.cb_check);
        // Agree starts disabled, and without stored consent building the screen starts nothing.
        assertFalse(consent.findViewById(R.id.btnAgree).isEnabled());
        assertNull(next(consent));
        box.setChecked(true);
        assertTrue(consent.findViewById(R.id.btnAgree).isEnabled());
        box.setChecked(false);
        assertFalse(consent.findViewById(R.id.btnAgree).isEnabled());
        box.setChecked(true);
        consent.findViewById(R.id.btnAgree).performClick();
        // Agreeing stores true under "strAgree" in the default SharedPreferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("strAgree", false));
        Intent home = next(consent);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals checks the flags exactly: this path sets CLEAR_TASK alone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void storedConsentGoesStraightHomeAndDenyLeaves() {
        DisclaimerActivity consent = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        consent.findViewById(R.id.btnDeny).performClick();
        assertTrue(consent.isFinishing());

        // commit writes synchronously, so the next activity's onCreate already sees the consent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("strAgree", true).commit();
        consent = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        Intent home = next(consent);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // With consent already stored, NEW_TASK is set together with CLEAR_TASK, unlike the agree
        // path.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(consent.isFinishing());
    }
}
