/*
 * Robolectric tests of the notification volume feature: the screen that starts and stops
 * NotificationService, the ongoing notification it posts under id 1005, and the receiver that
 * handles that notification's buttons. Each test resets shared app state, drives the app through
 * clicks, and inspects the notification by inflating its RemoteViews into a real view tree with
 * posted(). Robolectric only records service starts, so runStarted() takes the next recorded start
 * and runs it. The notification is rebuilt only when a test calls it, and calls must follow the
 * order in which the app queued its starts.
 */
package com.example.custom.volumepanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.example.custom.volumepanel.Notification_Control.Activity.Notification_Activity;
import com.example.custom.volumepanel.Notification_Control.BroadcastReceiver.VoiceNoteNotificationReceiver;
import com.example.custom.volumepanel.Notification_Control.Service.NotificationService;
import com.example.custom.volumepanel.VolumeControl.Activity.MainActivity;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationVolumeTest {
    /**
     * Fetched fresh in setUp for each test; nm and am are Robolectric's shadowed system services,
     * so their state is what the assertions read back.
     */
    Application app;
    NotificationManager nm;
    AudioManager am;

    @Before
    public void setUp() {
        // Runs before the application and services are fetched, so no screen or service in this
        // test sees state left behind by another test.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Runs the start the app asked for, as Android would. */
    ServiceController<NotificationService> runStarted() {
        // getNextStartedService removes the oldest recorded start; if the app queued none, the
        // next line throws, which makes a missing start visible.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // create() followed by startCommand(flags 0, startId 1) is the lifecycle Android gives a
        // started service. Passing the recorded intent lets onStartCommand see any extras the app
        // attached. Each call builds a new controller, so each run gets a fresh service instance.
        return Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
    }

    /** The posted notification's content, inflated as the status bar would. */
    View posted() {
        // apply inflates the notification's RemoteViews into real views whose clicks fire the
        // pending intents, so the buttons can be clicked as a user would.
        return shadowOf(nm).getNotification(1005).contentView.apply(app, new FrameLayout(app));
    }

    int ringerIcon() {
        // Compares by the drawable resource the ringer image was created from, not by pixels.
        return shadowOf(((ImageView) posted().findViewById(R.id.imgRingerToggle)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The looper is idled after the row click so the dialog is showing. It is idled again after
     * confirming so the work the click posted has run before anything is asserted.
     */
    void pick(Activity screen, int row, int color) throws Exception {
        screen.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView)).selectByHsvColor(color);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenFromHomeSwitchesNotificationAndPicksColours() throws Exception {
        // With all four grants, home opens its screens instead of redirecting into the permission
        // flow.
        PermissionFlowTest.grantAll();
        // The short package/.Class form is written here, while PermissionFlowTest writes the fully
        // flattened name; both must count as enabled for the row to open the screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Notification_Control.Service.NotificationService");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.relrive_notification_volume).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Notification_Activity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Notification_Activity.class, next).setup().get();

        // The switch only queues a start; runStarted then runs the service so the notification
        // exists.
        screen.findViewById(R.id.img_button_on_off).performClick();
        ServiceController<NotificationService> service = runStarted();
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        assertTrue((shadowOf(nm).getNotification(1005).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        pick(screen, R.id.liner_notifi_background_color, Color.RED);
        // The colour is stored as an uppercase #AARRGGBB string: Color.RED is 0xFFFF0000, giving
        // "#FFFF0000".
        assertEquals("#FFFF0000", MySharedPreference.getPreferences(app).getColorEvent());
        assertEquals(Color.RED, ((CardView) screen.findViewById(R.id.cardview_notif_baground_color)).getCardBackgroundColor().getDefaultColor());
        // Picking a colour queues another start; running it reposts the notification with the new
        // background.
        runStarted();
        assertEquals(Color.RED, ((ColorDrawable) posted().getBackground()).getColor());

        pick(screen, R.id.liner_notifi_icon_color, Color.BLUE);
        runStarted();
        // PorterDuffColorFilter equality compares both colour and mode, so this also checks that
        // the tint uses SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) posted().findViewById(R.id.imgAlarm)).getColorFilter());

        // The second tap turns the feature off, and the app is expected to stop the service rather
        // than start it.
        screen.findViewById(R.id.img_button_on_off).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric records the stop but does not run it, so the held controller is destroyed by
        // hand. The notification must then be gone, which means destroying the service cancels it.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(1005));
        screen.findViewById(R.id.img_Back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationButtonsRaiseStreamsAndCycleRinger() {
        // The screen is built directly, skipping home and its permission checks, because only its
        // switch is needed to queue the start.
        Robolectric.buildActivity(Notification_Activity.class).setup().get().findViewById(R.id.img_button_on_off).performClick();
        runStarted();
        // button, stream, volume after the tap from 1: media only shows its slider
        int[][] buttons = {{R.id.imgRing, AudioManager.STREAM_RING, 2}, {R.id.imgNotification, AudioManager.STREAM_NOTIFICATION, 2},
                {R.id.imgAlarm, AudioManager.STREAM_ALARM, 2}, {R.id.imgSystem, AudioManager.STREAM_SYSTEM, 2},
                {R.id.imgInCallVoice, AudioManager.STREAM_VOICE_CALL, 2}, {R.id.imgMedia, AudioManager.STREAM_MUSIC, 1}};
        // Each stream is set to 1 first, so one tap should land on the third column's value.
        // idleMainLooper lets the broadcast from the button's pending intent reach the receiver
        // before the volume is read.
        for (int[] b : buttons) {
            am.setStreamVolume(b[1], 1, 0);
            posted().findViewById(b[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(b[2], am.getStreamVolume(b[1]));
        }
        // Starting from vibrate, each tap moves one step, with the icon following: vibrate to
        // normal, normal to silent, then silent back to vibrate.
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        int[][] cycle = {{AudioManager.RINGER_MODE_NORMAL, R.drawable.icn_ring},
                {AudioManager.RINGER_MODE_SILENT, R.drawable.icn_silent}, {AudioManager.RINGER_MODE_VIBRATE, R.drawable.icn_vibrate}};
        for (int[] c : cycle) {
            posted().findViewById(R.id.imgRingerToggle).performClick();
            ShadowLooper.idleMainLooper();
            // The receiver queues a restart so the icon can be redrawn. That start must run before
            // ringerIcon reads the new notification.
            runStarted();
            assertEquals(c[0], am.getRingerMode());
            assertEquals(c[1], ringerIcon());
        }
    }

    @Test
    public void unknownActionIsIgnored() {
        am.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // "volume" is not one of the button actions. It must start no service, change neither the
        // ring volume nor the mode, and leave the stored click event at 1.
        app.sendBroadcast(new Intent("volume").setClass(app, VoiceNoteNotificationReceiver.class));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, am.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertEquals(1, MySharedPreference.getPreferences(app).getClickEvent());
    }

    @Test
    public void ringerIconFollowsActualModeOverStoredOne() {
        // The stored click event 2 disagrees with the real vibrate mode, and the icon is expected
        // to follow the AudioManager's mode.
        MySharedPreference.getPreferences(app).setClickEvent(2);
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Built directly because no screen queued a start here.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        assertEquals(R.drawable.icn_vibrate, ringerIcon());
    }
}
