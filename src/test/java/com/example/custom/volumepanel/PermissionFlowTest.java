/*
 * Robolectric tests of the app's gated entry. Home checks four grants: the accessibility service,
 * Do Not Disturb access, overlay and write settings. When any is missing, home finishes and sends
 * the user through an intro and a checklist whose rows explain each grant and open the matching
 * system settings page. The static helpers grant those permissions by writing the values
 * Robolectric's shadows read, and the other test classes reuse them, so grant(i) follows the
 * checklist's row order. Navigation is followed by taking each recorded activity start and
 * building that activity from the same intent, as Android would.
 */
package com.example.custom.volumepanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.custom.volumepanel.Notification_Control.Activity.Notification_Activity;
import com.example.custom.volumepanel.Notification_Control.Service.NotificationService;
import com.example.custom.volumepanel.VolumeControl.Activity.*;
import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;
import com.example.custom.volumepanel.VolumeControl.UtilClass;
import com.example.custom.volumepanel.VolumeFrequency.Activity.First_Spectrum_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Home, the permission intro and checklist, and the notification volume entry. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * Tick icons listed in grant's index order, so ICONS[i] is the icon that grant(i) should turn
     * to checked.
     */
    private static final int[] ICONS = {R.id.img_AccessibilityAllow, R.id.img_DoNot_DisturbAllow, R.id.img_SystemOverlayAllow, R.id.img_SystemSettingAllow};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
        // Robolectric lets every app write settings; on a device the app op starts at its default.
        writeSettings(AppOpsManager.MODE_DEFAULT);
    }

    /**
     * Sets the WRITE_SETTINGS app op for this process's uid and package through the AppOpsManager
     * shadow. setUp uses it to reset the op to MODE_DEFAULT, and grant(3) uses it to allow the op.
     */
    static void writeSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Grants in checklist order, write settings last: accessibility, Do Not Disturb, overlay, write. */
    static void grant(int which) {
        Application app = RuntimeEnvironment.getApplication();
        if (which == 0) {
            // The enabled list is colon separated. A foreign entry comes first, so the app must
            // find its own component inside the list rather than match the whole string.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    "a.b/.Other:" + new ComponentName(app, MyAccessibility.class).flattenToShortString());
        } else if (which == 1) {
            // Do Not Disturb access is the NotificationManager shadow's policy-access flag.
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        } else if (which == 2) {
            ShadowSettings.setCanDrawOverlays(true);
        } else {
            // MODE_ALLOWED replaces the MODE_DEFAULT that setUp wrote.
            writeSettings(AppOpsManager.MODE_ALLOWED);
        }
    }

    static void grantAll() {
        // Indices 0 to 3 reach every branch of grant; 3 takes the else branch.
        for (int i = 0; i < 4; i++) grant(i);
    }

    /** The screen `from` started must be `cls`; it is then started as Android would. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next recorded start, so calls must follow the order in which the screen
        // started its activities.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() carries the activity through create, start, resume and visible, as when a user
        // reaches the screen.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void assertStarts(Activity from, int button, Class<?> cls) {
        from.findViewById(button).performClick();
        // Also consumes the recorded start, so repeated calls on one screen each check a fresh
        // click.
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static int icon(Activity a, int id) {
        // Drawables are compared by the resource they were created from, not by pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeWithAllGrantsStaysAndOpensItsScreens() {
        // With every grant present, home stays open instead of finishing into the permission flow.
        grantAll();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(home.isFinishing());
        assertStarts(home, R.id.relative_ChangeTheme, AllTheme_CategoryActivity.class);
        assertStarts(home, R.id.relative_Fvaourite_Theme, FavouriteActivity.class);
        assertStarts(home, R.id.relative_volume_frequency, First_Spectrum_Activity.class);
    }

    @Test
    public void launcherWithoutGrantsReachesChecklistAndGrantingAllOpensHomeWithPanelOn() {
        // Runtime permissions are granted up front, so only the four special grants are left for
        // the checklist.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS",
                "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES");
        Activity launch = Robolectric.buildActivity(_FirstActivity.class).setup().get();
        // The launcher leads to get-started, then to home, each reached through the previous
        // screen's recorded start.
        launch.findViewById(demo.ads.R.id.bStart).performClick();
        Activity start = open(launch, _Getstart_Activity.class);
        start.findViewById(demo.ads.R.id.tvStart).performClick();
        MainActivity home = open(start, MainActivity.class);
        // Without the four grants, home finishes itself and opens the permission intro.
        assertTrue(home.isFinishing());
        First_Permission_Activity intro = open(home, First_Permission_Activity.class);
        intro.findViewById(R.id.card_yes).performClick();
        // The controller is kept so the checklist can be paused and resumed, which is when it must
        // re-read the grants.
        ActivityController<AccessibilityActivity> ctl = Robolectric.buildActivity(AccessibilityActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup();
        AccessibilityActivity list = ctl.get();
        // Rows 0, 2 and 3 are granted first, leaving Do Not Disturb for last so its explanation
        // path runs. Each icon must flip only after a pause and resume, which shows that the
        // checklist refreshes on resume.
        for (int i : new int[]{0, 2, 3}) {
            assertEquals(R.drawable.ic_uncheck_icon, icon(list, ICONS[i]));
            grant(i);
            ctl.pause().resume();
            assertEquals(R.drawable.ic_check_icon, icon(list, ICONS[i]));
        }
        assertEquals(R.drawable.ic_uncheck_icon, icon(list, ICONS[1]));

        // The last grant, Do Not Disturb, goes through its explanation and the system screen it opens.
        list.findViewById(R.id.reltive_DoNotDisturb).performClick();
        // peek leaves the for-result request queued for open to consume. Its intent is kept so the
        // explanation screen's outcome can be delivered back later.
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        RequiredPermissionActivity info = open(list, RequiredPermissionActivity.class);
        info.findViewById(R.id.cardview_NextClick).performClick();
        ShadowActivity.IntentForResult system = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, system.intent.getAction());
        // The grant happens while the system page is open. RESULT_CANCELED comes back, yet the
        // explanation screen must still finish and switch the panel on.
        grant(1);
        shadowOf(info).receiveResult(system.intent, Activity.RESULT_CANCELED, null);
        assertTrue(info.isFinishing());
        assertTrue(UtilClass.getimg_On_Off());
        // The explanation screen's end reaches the checklist as the result of its row's request.
        ctl.pause();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // On that result the checklist shows a toast and sets RESULT_OK for its own caller.
        assertEquals("Do not Disturb On", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ctl.resume();
        // With all four ticked, the checklist opens home and finishes.
        assertEquals(R.drawable.ic_check_icon, icon(list, ICONS[1]));
        open(list, MainActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void notificationVolumeAsksForListenerAccessUntilItIsGiven() {
        grantAll();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.relrive_notification_volume).performClick();
        // This is the framework android.app.AlertDialog, unlike the androidx dialogs in the other
        // tests, so ShadowAlertDialog can find it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is read.
        ShadowLooper.idleMainLooper();
        // This literal equals Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());

        // Once this app's listener appears in the enabled list, the same row opens the screen
        // instead of the dialog.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        assertStarts(home, R.id.relrive_notification_volume, Notification_Activity.class);
    }

    @Test
    public void eachTypeExplainsItsGrantAndNextOpensItsScreenAndAnUnknownTypeOpensNothing() {
        // Each known type maps to one settings action. "Unknown" expects no start at all and the
        // generic permission_to_access heading.
        String[][] cases = {
                {"System", Settings.ACTION_MANAGE_WRITE_SETTINGS},
                {"Disturb", Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS},
                {"Overlay", Settings.ACTION_MANAGE_OVERLAY_PERMISSION},
                {"Accessibility", Settings.ACTION_ACCESSIBILITY_SETTINGS},
                {"Unknown", null}};
        int[] titles = {R.string.change_system_setting, R.string.Do_Not_Disturb, R.string.System_Overlay, R.string.accessibility_service, R.string.permission_to_access};
        for (int i = 0; i < cases.length; i++) {
            Intent intent = new Intent(app, RequiredPermissionActivity.class).putExtra("type", cases[i][0]);
            RequiredPermissionActivity info = Robolectric.buildActivity(RequiredPermissionActivity.class, intent).setup().get();
            assertEquals(app.getString(titles[i]), ((TextView) info.findViewById(R.id.textview_Heading)).getText().toString());
            info.findViewById(R.id.cardview_NextClick).performClick();
            Intent system = shadowOf(info).getNextStartedActivity();
            // The type is the failure message, so a failing case names itself; an absent start is
            // mapped to null to match the "Unknown" row.
            assertEquals(cases[i][0], cases[i][1], system == null ? null : system.getAction());
        }
    }

    @Test
    public void accessibilityRowNeedsTheBoxTicked() {
        AccessibilityActivity list = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
        list.findViewById(R.id.reltive_accessibility).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Allowing without ticking the box only dismisses the dialog and opens nothing.
        dialog.findViewById(R.id.tv_allow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        list.findViewById(R.id.reltive_accessibility).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Ticking the box and then allowing opens the explanation screen with type
        // "Accessibility".
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.tv_allow).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RequiredPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Accessibility", next.getStringExtra("type"));
    }

    @Test
    public void backLeavesChecklistWithResultCode100() {
        AccessibilityActivity list = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
        // Back finishes the checklist with result code 100, not a standard result constant.
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
        assertEquals(100, shadowOf(list).getResultCode());
    }
}
