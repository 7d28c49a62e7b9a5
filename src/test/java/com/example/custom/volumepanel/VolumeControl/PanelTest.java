/*
 * Robolectric tests of the floating volume panel that the accessibility service MyAccessibility
 * adds to its window manager when a volume key is pressed. Each test resets app state, builds
 * UtilClass with the application so its static preferences editor is usable, and turns the panel
 * switch on. connect() then creates the service and calls onServiceConnected, after which the
 * service's static audio manager, window manager, panel view and screen size are read directly.
 * Time advances only when the main looper is idled for exact milliseconds, so the hide checks land
 * one millisecond either side of the timeout.
 */
package com.example.custom.volumepanel.VolumeControl;

import static android.media.AudioManager.STREAM_RING;
import static android.os.Looper.getMainLooper;
import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.custom.volumepanel.AppState;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.Activity.SettingActivity;
import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private MyAccessibility service;
    private AudioManager audio;

    @Before
    public void setUp() {
        AppState.reset();
        // The instance is discarded; construction is what prepares UtilClass's static state, such
        // as the editor used below.
        new UtilClass(RuntimeEnvironment.getApplication());
        UtilClass.setimg_On_Off(true);
    }

    /** Connected as Android does it: created, then onServiceConnected. */
    private void connect() {
        service = Robolectric.buildService(MyAccessibility.class).create().get();
        service.onServiceConnected();
        // Read after connecting, so volumes are set and checked on the same AudioManager the
        // service uses.
        audio = MyAccessibility.audioManager;
    }

    private boolean press(int key) {
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        // Returns the key-up result: true means the service consumed the key, false that it passed
        // through.
        return service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static List<View> windows() {
        // The views currently added to the service's window manager, as recorded by its
        // Robolectric shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(MyAccessibility.mWindowManager)).getViews();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due; idle(0) runs only
        // what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, float x, float y) {
        // A down and an up at the same point, both stamped at time 0, make a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void volumeKeyShowsThemePanelStepsRingAndHidesAfterTimeout() {
        // Theme 17 is stored as selected before connecting; the panel is then expected to show
        // drawable space2.
        UtilClass.editor.putInt("select", 17).commit();
        connect();
        audio.setStreamVolume(STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        // One up press takes ring from 3 to 4.
        assertTrue(press(KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(STREAM_RING));
        // Building the panel leaves the other streams where they were.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        ViewGroup panel = (ViewGroup) MyAccessibility.static_view;
        assertEquals(Collections.singletonList(panel), windows());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With no colour stored, the panel background is colour 0.
        assertEquals(0, ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        assertEquals(R.drawable.space2, shadowOf(((ImageView) panel.getChildAt(0)).getDrawable()).getCreatedFromResId());
        int w = MyAccessibility.screenW, h = MyAccessibility.screenH;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) panel.getLayoutParams();
        // Positions scale a 1080x1920 layout to the real screen. x sits 150 scaled pixels in from
        // the right edge, and y centres a 618-pixel-tall panel; on a 1080x1920 screen that gives x
        // = 1080 - 150 = 930 and y = (1920 - 618) / 2 = 651.
        assertEquals(w - w * 150 / 1080, lp.x);
        assertEquals((h - h * 618 / 1920) / 2, lp.y);

        View more = panel.findViewById(R.id.btnmore), sub = panel.findViewById(R.id.laysub);
        more.performClick();
        assertEquals(View.VISIBLE, sub.getVisibility());
        // Expanding moves the panel left to 552 scaled pixels from the right, 402 further than
        // when collapsed; on a 1080-wide screen x becomes 528.
        assertEquals(w - w * 552 / 1080, lp.x);
        // Lets the work posted by the expand run before the sliders are touched.
        idle(0);
        // Sliders are upright: the top is the stream's maximum, the bottom 0.
        touch(panel.findViewById(R.id.seekmusic), 5, 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        View call = panel.findViewById(R.id.seekcall);
        // Touching the slider's bottom edge sets the voice call stream to 0.
        touch(call, 5, call.getHeight());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        more.performClick();
        assertEquals(View.GONE, sub.getVisibility());

        // Clicks and touches advanced no clock time, so the default delay is checked exactly: the
        // panel is still attached at 2999 ms and removed at 3000 ms.
        idle(2999);
        assertTrue(windows().contains(panel));
        idle(1);
        assertFalse(windows().contains(panel));
    }

    @Test
    public void ringStaysInRangeAndSwitchOffPassesKeysThrough() {
        connect();
        // Ring is kept in range: down at 0 stays at 0 and up at 7 stays at 7, yet the key is still
        // consumed both times.
        audio.setStreamVolume(STREAM_RING, 0, 0);
        assertTrue(press(KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(STREAM_RING));
        audio.setStreamVolume(STREAM_RING, 7, 0);
        assertTrue(press(KEYCODE_VOLUME_UP));
        assertEquals(7, audio.getStreamVolume(STREAM_RING));
        // With the switch off, the service returns false so the key goes to the system, and the
        // volume is left alone.
        UtilClass.setimg_On_Off(false);
        assertFalse(press(KEYCODE_VOLUME_DOWN));
        assertEquals(7, audio.getStreamVolume(STREAM_RING));
    }

    /** Opens the row's colour picker, touches the palette's middle row at x and confirms. */
    private static int pick(Activity settings, int row, int x) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(0);
        ColorPickerView picker = dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        // x is clamped to the last pixel, so a large value such as 1000 touches the palette's
        // right edge.
        touch(picker, Math.min(x, picker.getWidth() - 1), picker.getHeight() / 2f);
        // The chosen colour is read before confirming, so the test knows what the panel should
        // show.
        int colour = picker.getColor();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return colour;
    }

    @Test
    public void settingsShowInPanelOnNextKeyPress() {
        connect();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Ticking left side is expected to put the panel at x 0.
        settings.findViewById(R.id.checkbox_LeftSide).performClick();
        SeekBar position = settings.findViewById(R.id.seek_vertical_postion);
        // A tap at the bar's far right sets the vertical position to its maximum, which puts the
        // panel at the bottom of the screen.
        touch(position, position.getWidth(), 5);
        SeekBar timeout = settings.findViewById(R.id.seek_time_out);
        // The leftmost timeout reads "0.5 Sec" and is checked below as a 500 ms hide.
        touch(timeout, 0, 5);
        assertEquals("0.5 Sec", ((TextView) settings.findViewById(R.id.text_screen)).getText().toString());
        settings.findViewById(R.id.img_button_on_off).performClick();
        int background = pick(settings, R.id.liner_background_color, 1000);
        // Confirming the background colour starts a new SettingActivity; it is built from that
        // intent before the icon colour is picked.
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        int icon = pick(settings, R.id.liner_Icon_color, 0);
        // Ensures the palette touch produced a colour other than white, so the background check
        // below means something.
        assertNotEquals(Color.WHITE, background);

        press(KEYCODE_VOLUME_UP);
        View panel = MyAccessibility.static_view;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) panel.getLayoutParams();
        int h = MyAccessibility.screenH;
        assertEquals(0, lp.x);
        // At the maximum vertical position, y is the screen height minus the scaled panel height:
        // 1920 - 618 = 1302 on a 1920-high screen.
        assertEquals(h - h * 618 / 1920, lp.y);
        assertEquals(background, ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        assertEquals(new PorterDuffColorFilter(icon, PorterDuff.Mode.SRC_ATOP), ((ImageView) panel.findViewById(R.id.btnring)).getColorFilter());
        // With the 500 ms timeout, the panel is still attached at 499 ms and removed at 500 ms.
        idle(499);
        assertTrue(windows().contains(panel));
        idle(1);
        assertFalse(windows().contains(panel));
    }
}
