/*
 * Shows a floating volume panel in an overlay window from an accessibility service and drives the
 * ring, music, alarm and voice-call streams from its sliders and from the hardware volume keys.
 * onServiceConnected stores the context, screen size and system managers in static fields and then
 * builds the panel; every static method afterwards reads those shared fields, so they must be set
 * first. addManageView inflates one of the themed layouts, colours it, and wires the sliders and
 * the expand button; viewCreate removes any previous overlay, rebuilds the view and adds it at a
 * position taken from preferences. A volume-key release rebuilds the panel, steps the ring volume
 * by one and schedules hideRunnable, which collapses the panel and removes the overlay after
 * timeOut milliseconds.
 */
package com.example.custom.volumepanel.VolumeControl.Service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.CustomClasses.VerticalSeekBar;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;
import com.example.custom.volumepanel.VolumeControl.UtilClass;

/**
 * All panel state lives in static fields so the anonymous listeners and static helpers share one
 * overlay; each rebuild replaces static_view and every view field below.
 */
public class MyAccessibility extends AccessibilityService {

    /**
     * Reloaded from context_pass on each addManageView; supplies the background and icon colour
     * strings.
     */
    public static MySharedPreference mySharedPreference;
    /**
     * The service itself, set in onServiceConnected; addManageView does nothing while it is null,
     * and resize and the ring listener reach resources and services through it.
     */
    static Context context_pass;
    /**
     * Obtained in onServiceConnected; viewCreate, destroyView, hideMainView and the expand button
     * add, remove and move static_view through it, each guarding against null or catching
     * failures.
     */
    public static WindowManager mWindowManager;
    /**
     * Shared by viewCreate, the expand-button listener and hideMainView; the latter two change
     * only x before updateViewLayout, so y keeps the value computed in viewCreate.
     */
    public static WindowManager.LayoutParams params;
    /**
     * Root of the currently inflated theme; replaced on every addManageView, so references taken
     * from an older view no longer point at what is on screen.
     */
    public static View static_view;
    public static LinearLayout liner_main_set;
    /**
     * Set in onServiceConnected and again in addManageView; the ring listener re-fetches it, while
     * the other listeners and onKeyEvent use the field as it stands.
     */
    public static AudioManager audioManager;

    static ImageView btnring;
    static ImageView btnmusic;
    static ImageView btnalarm;
    static ImageView btncall;
    public static ImageView btnmore;

    /**
     * Sliders whose positions manageVolumeViews maps to and from stream steps through
     * maxProgressVal.
     */
    static VerticalSeekBar seekRing;
    static VerticalSeekBar seekMusic;
    static VerticalSeekBar seekAlarm;
    static VerticalSeekBar seekcall;
    static View extrabtn;

    /**
     * laysub is the expandable part toggled by btnmore; layseek and layring are sized by resize.
     */
    static LinearLayout laysub;
    static LinearLayout layseek;
    static LinearLayout layring;

    /**
     * Display size in pixels from onServiceConnected; getPixw and getPixh scale reference values
     * against it.
     */
    public static int screenW;
    public static int screenH;

    /**
     * Built with the no-argument Handler constructor, so hide tasks run on the looper of the
     * thread that initialises this class.
     */
    static Handler hideHandler = new Handler();
    /**
     * Created by setrunnable; while it is null, hideafterTime and the slider listeners schedule no
     * hide, so the panel stays until it is rebuilt.
     */
    static Runnable hideRunnable;
    SharedPreferences prefs;
    private static int volume_view;
    /**
     * Per-stream maximum steps read in addManageView; they are the divisors when a stream level
     * becomes a slider position, and the multipliers when a position becomes a level.
     */
    static int maxAlarm = 0, maxCall = 0, maxMusic = 0, maxRing = 0;
    /**
     * Slider scale, reset to 15 by manageVolumeViews: a stream level L out of maximum M sits at
     * position 15 * L / M, rounded down.
     */
    public static int maxProgressVal = 15;
    /**
     * Delay in milliseconds before hideRunnable runs; onKeyEvent reloads it from the timeout
     * preference, default 3000, on every key event.
     */
    public static long timeOut = 3000;
    Boolean isVolumeClick = false;

    /**
     * Rebuilds the overlay: drops the old window, computes new layout params, re-inflates through
     * addManageView and adds the result. It runs from onServiceConnected and on each volume-key
     * release, so every press starts from a freshly inflated view.
     */
    public static void viewCreate() {
        destroyView();
        int h, t;
        // t is the x that places a 150-unit-wide collapsed panel against the right edge: with
        // screenW 1080 it is 1080 - 150 = 930, with screenW 720 it is 720 - 100 = 620.
        t = screenW - getPixw(150);
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps the window from taking key focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // both position formulas assume.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // The isleft preference docks the panel to the left edge; otherwise it sits at t on the
        // right.
        if (UtilClass.pref.getBoolean("isleft", false)) {
            params.x = 0;
        } else {
            params.x = t;
        }

        new UtilClass(context_pass);
        // h is the vertical travel left once the 618-unit-tall panel is placed, and the y
        // preference is a percentage of it. With screenH 1920 and y 50: h = 1920 - 618 = 1302, y =
        // 1302 * 50 / 100 = 651. At 0 the panel touches the top; at 100 its bottom meets the
        // screen bottom.
        h = (screenH - getPixh(618));
        params.y = (h * UtilClass.pref.getInt("y", 50)) / 100;

        // params is finished before this call because the expand-button listener wired inside
        // addManageView writes into this same object.
        addManageView();
        if (mWindowManager != null && static_view != null) {
            try {
                // A failure to add is swallowed, and no panel appears for this press.
                mWindowManager.addView(static_view, params);
            } catch (Exception e) {
            }

            if (liner_main_set != null) {
                // Starts with the main set hidden; hideafterTime shows it and schedules the hide.
                liner_main_set.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels any pending hide before removing the window, so a queued hideRunnable does not run
     * against a view that is gone. Removing a view that is not attached throws, and the catch
     * absorbs it, so viewCreate can call this unconditionally even after hideMainView has already
     * removed the view.
     */
    public static void destroyView() {
        if (mWindowManager != null && static_view != null) {
            if (hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            try {
                mWindowManager.removeView(static_view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up the main container and the four icons in the current static_view. addManageView
     * calls it before inflating, so it searches the previous view; addManageView then reassigns
     * all these fields from the new one.
     */
    public static void find() {
        liner_main_set = static_view.findViewById(R.id.liner_main_set);

        btnring = static_view.findViewById(R.id.btnring);
        btnmusic = static_view.findViewById(R.id.btnmusic);
        btnalarm = static_view.findViewById(R.id.btnalarm);
        btncall = static_view.findViewById(R.id.btncall);

    }

    /**
     * Stream levels read in addManageView and used once to place each slider; onKeyEvent also
     * refreshes and steps ring_Current.
     */
    static int ring_Current, call_Current, music_Current, alarm_Current;

    /**
     * Does nothing while context_pass is null, and static_view then keeps its previous value.
     * Reads the maximum and current level of each stream before manageVolumeViews turns those
     * levels into slider positions.
     */
    private static void addManageView() {

        if (context_pass != null) {

            // The local audioManager shadows the field until it is copied into
            // MyAccessibility.audioManager below.
            AudioManager audioManager = (AudioManager) context_pass.getSystemService(Context.AUDIO_SERVICE);

            if (liner_main_set != null) {
                find();
            }

            mySharedPreference = MySharedPreference.getPreferences(context_pass);
            MyAccessibility.audioManager = audioManager;
            maxRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            ring_Current = audioManager.getStreamVolume(AudioManager.STREAM_RING);

            maxCall = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            call_Current = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            music_Current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            maxAlarm = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            alarm_Current = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);

            new UtilClass(MyAccessibility.context_pass);
            // select picks one of 34 layouts, indices 0 to 33 across five theme families; any
            // other index inflates nothing, and static_view keeps the view from the previous call.
            volume_view = UtilClass.pref.getInt("select", 0);
            if (volume_view == 0) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_0, null);
            } else if (volume_view == 1) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_1, null);
            } else if (volume_view == 2) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_2, null);
            } else if (volume_view == 3) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_3, null);
            } else if (volume_view == 4) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_4, null);
            } else if (volume_view == 5) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_5, null);
            } else if (volume_view == 6) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_6, null);
            } else if (volume_view == 7) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_7, null);
            } else if (volume_view == 8) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_8, null);
            } else if (volume_view == 9) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_1_layout_9, null);
            } else if (volume_view == 10) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_1, null);
            } else if (volume_view == 11) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_2, null);
            } else if (volume_view == 12) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_3, null);
            } else if (volume_view == 13) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_4, null);
            } else if (volume_view == 14) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_5, null);
            } else if (volume_view == 15) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_fruit_2_layout_6, null);
            } else if (volume_view == 16) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_1, null);
            } else if (volume_view == 17) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_2, null);
            } else if (volume_view == 18) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_3, null);
            } else if (volume_view == 19) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_4, null);
            } else if (volume_view == 20) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_5, null);
            } else if (volume_view == 21) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_space_3_layout_6, null);
            } else if (volume_view == 22) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_1, null);
            } else if (volume_view == 23) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_2, null);
            } else if (volume_view == 24) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_3, null);
            } else if (volume_view == 25) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_4, null);
            } else if (volume_view == 26) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_5, null);
            } else if (volume_view == 27) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_sport_4_layout_6, null);
            }else if (volume_view == 28) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_1, null);
            } else if (volume_view == 29) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_2, null);
            } else if (volume_view == 30) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_3, null);
            } else if (volume_view == 31) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_4, null);
            } else if (volume_view == 32) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_5, null);
            } else if (volume_view == 33) {
                static_view = LayoutInflater.from(MyAccessibility.context_pass).inflate(R.layout.theme_glitter_5_layout_6, null);
            }


            // Every theme layout must provide the ids looked up from here on, because each result
            // is used without a null check.
            liner_main_set = static_view.findViewById(R.id.liner_main_set);

            // Both branches install the same rounded-corner drawable, and only the colour source
            // differs. The background must be a GradientDrawable for the cast, and
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (mySharedPreference.get_transparent_onoff()) {
                liner_main_set.setBackgroundResource(R.drawable.tags_rounded_corners);
                GradientDrawable drawable = (GradientDrawable) liner_main_set.getBackground();
                drawable.setColor(Color.parseColor(mySharedPreference.gettransparentStyleColorEvent()));
            } else {
                liner_main_set.setBackgroundResource(R.drawable.tags_rounded_corners);
                GradientDrawable drawable = (GradientDrawable) liner_main_set.getBackground();
                drawable.setColor(Color.parseColor(mySharedPreference.getBackgroundStyleColorEvent()));
            }

            btnring = static_view.findViewById(R.id.btnring);
            btnmusic = static_view.findViewById(R.id.btnmusic);
            btnalarm = static_view.findViewById(R.id.btnalarm);
            btncall = static_view.findViewById(R.id.btncall);

            // All four icons share one tint from the icon colour preference.
            btnring.setColorFilter(Color.parseColor(mySharedPreference.getIconStyleColorEvent()));
            btnmusic.setColorFilter(Color.parseColor(mySharedPreference.getIconStyleColorEvent()));
            btnalarm.setColorFilter(Color.parseColor(mySharedPreference.getIconStyleColorEvent()));
            btncall.setColorFilter(Color.parseColor(mySharedPreference.getIconStyleColorEvent()));

            laysub = static_view.findViewById(R.id.laysub);

            layseek = static_view.findViewById(R.id.layseek);
            extrabtn = static_view.findViewById(R.id.extrabtn);
            layring = static_view.findViewById(R.id.layring);
            btnmore = static_view.findViewById(R.id.btnmore);

            // Initial collapsed state: main set and sub panel hidden, with btnmore showing
            // left_access, the same state hideMainView restores.
            liner_main_set.setVisibility(View.GONE);
            laysub.setVisibility(View.GONE);
            btnmore.setImageResource(R.drawable.left_access);

            UtilClass.setLayoutSquare(MyAccessibility.context_pass, static_view.findViewById(R.id.btnring), 50);
            UtilClass.setLayoutSquare(MyAccessibility.context_pass, static_view.findViewById(R.id.btnmusic), 50);
            UtilClass.setLayoutSquare(MyAccessibility.context_pass, static_view.findViewById(R.id.btnalarm), 50);
            UtilClass.setLayoutSquare(MyAccessibility.context_pass, static_view.findViewById(R.id.btncall), 50);

            // Reads static_view and the stream levels gathered above, so it must follow both.
            manageVolumeViews(volume_view);

            // Toggles between collapsed and expanded, using the view tag as state: 0 means
            // collapsed and anything else means expanded.
            btnmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is parsed from its string form, so both an Integer set by setTag and
                    // a string set in layout XML are read.
                    int tag = Integer.parseInt(String.valueOf(v.getTag()));
                    int w;
                    if (tag == 0) {
                        tag = 1;
                    } else {
                        tag = 0;
                    }
                    // The collapsed width is 150 units and the expanded width is 552; on the right
                    // side x moves left by the extra width, so the panel grows inward. With
                    // screenW 1080, collapsed x = 930 and expanded x = 1080 - 552 = 528.
                    if (tag == 0) {
                        w = getPixw(150);
                        laysub.setVisibility(View.GONE);
                        if (UtilClass.pref.getBoolean("isleft", false)) {
                            params.x = 0;
                        } else {
                            params.x = screenW - w;
                        }
                        btnmore.setImageResource(R.drawable.left_access);
                    } else {
                        w = getPixw(552);
                        if (UtilClass.pref.getBoolean("isleft", false)) {
                            params.x = 0;
                        } else {
                            params.x = screenW - w;
                        }
                        laysub.setVisibility(View.VISIBLE);
                        btnmore.setImageResource(R.drawable.right_access);
                    }
                    // Any click shows the main set and restarts the hide timer.
                    hideafterTime();

                    btnmore.setTag(tag);

                    try {
                        // Pushes the new x while y keeps its value from viewCreate; an error is
                        // only logged, and the visibility changes above still apply.
                        mWindowManager.updateViewLayout(static_view, params);
                    } catch (Exception e) {
                        Log.e("Aaa", "More click update x error : " + e.getMessage());
                    }
                }
            });

            // Sizing here covers every view rebuilt by viewCreate, not only the first one sized in
            // onServiceConnected.
            resize();
        }
    }

    /**
     * Shows the main set and restarts the countdown. removeCallbacks runs first so that only one
     * hide is pending, which means repeated presses extend the timeout instead of stacking hides.
     * Does nothing while liner_main_set is null.
     */
    public static void hideafterTime() {
        if (liner_main_set != null) {
            if (hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            liner_main_set.setVisibility(View.VISIBLE);
            if (hideRunnable != null) {
                // With hideRunnable null, the set is shown but never hidden by the timer.
                hideHandler.postDelayed(hideRunnable, timeOut);
            }
        }
    }

    /**
     * Scales three containers from a 1080 x 1920 reference. With screenW 1080 and screenH 2400:
     * layseek height = 618 * 2400 / 1920 = 772, layring width = 150, laysub width = 450. Each view
     * gets fresh LinearLayout.LayoutParams, replacing the params it had. It needs the views found
     * by addManageView.
     */
    public static void resize() {
        int he = (screenH * 618) / 1920;
        layseek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, he));
        layring.setLayoutParams(new LinearLayout.LayoutParams((screenW * 150) / 1080, LinearLayout.LayoutParams.MATCH_PARENT));

        int wi = context_pass.getResources().getDisplayMetrics().widthPixels;
        wi = (wi * 450) / 1080;
        laysub.setLayoutParams(new LinearLayout.LayoutParams(wi, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Integer scaling, rounded down: 150 on a 720-pixel-wide screen gives 100, and 552 on 1440
     * gives 736.
     */
    public static int getPixw(int dp) {
        return (screenW * dp) / 1080;
    }

    /**
     * Same rounding against a 1920 reference: 618 on a 2400-pixel-tall screen gives 772.
     */
    private static int getPixh(int dp) {
        return (screenH * dp) / 1920;
    }

    /*****************************************************************************************************************************
     * Volume View SetPosition and Seek code
     ***************************************************************************************************************************/
    private static void manageVolumeViews(int select) {
        // The select argument is not read; the sliders are found by id in whichever theme was
        // inflated. maxProgressVal is reset before any position is computed.
        maxProgressVal = 15;
        seekRing = static_view.findViewById(R.id.seekring);
        seekMusic = static_view.findViewById(R.id.seekmusic);
        seekAlarm = static_view.findViewById(R.id.seekAlarm);
        seekcall = static_view.findViewById(R.id.seekcall);

        // The ring listener re-fetches the audio service and writes only nonzero results, so this
        // slider never sets the ring stream to 0; a drag to the bottom leaves the last nonzero
        // level in place.
        seekRing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                @Override
                                                public void onProgressChanged(SeekBar seekBar, int prog, boolean b) {
                                                    // Maps slider progress back to stream steps, rounding
                                                    // up so a position set from a stream level maps back to
                                                    // that level. With maxRing 7 and prog 8: 56 / 15 -> 4.
                                                    int progress = (prog * maxRing + maxProgressVal - 1) / maxProgressVal;
                                                    Log.e("AAA", "Ring : " + progress);
                                                    audioManager = (AudioManager) context_pass.getSystemService(Context.AUDIO_SERVICE);
                                                    if (audioManager != null) {
                                                        if (progress != 0)
                                                            audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                                                    }
                                                }

                                                // Touching a slider suspends the hide timer and
                                                // letting go restarts it, so the panel stays while a
                                                // finger is on it; the other three sliders do the
                                                // same.
                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                    Log.d("AAA", "onStartTrackingTouch");
                                                    if (hideRunnable != null)
                                                        hideHandler.removeCallbacks(hideRunnable);
                                                }

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                    Log.d("AAA", "onStopTrackingTouch");
                                                    if (hideRunnable != null)
                                                        hideHandler.postDelayed(hideRunnable, timeOut);
                                                }
                                            }
        );
        // Rounds down: ring level 3 of 7 gives 45 / 7 = 6, and the listener maps 6 back to (42 +
        // 14) / 15 = 3.
        int pos = maxProgressVal * ring_Current / maxRing;
        seekRing.setProgress(pos);

        seekcall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                @Override
                                                public void onProgressChanged(SeekBar seekBar, int prog, boolean b) {
                                                    // The same mapping for the call stream. With
                                                    // maxCall 5 and prog 10: 50 / 15 -> 4.
                                                    int progress = (prog * maxCall + maxProgressVal - 1) / maxProgressVal;
                                                    Log.e("AAA", "CAll : " + progress);
                                                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                    Log.d("AAA", "onStartTrackingTouch");
                                                    if (hideRunnable != null)
                                                        hideHandler.removeCallbacks(hideRunnable);
                                                }

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                    Log.d("AAA", "onStopTrackingTouch");
                                                    if (hideRunnable != null)
                                                        hideHandler.postDelayed(hideRunnable, timeOut);
                                                }
                                            }
        );
        // With call level 2 of 5, the position is 30 / 5 = 6, mapped back as (30 + 14) / 15 = 2.
        pos = maxProgressVal * call_Current / maxCall;
        seekcall.setProgress(pos);

        seekMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                 @Override
                                                 public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                                     // Music rounds the product down, unlike the other
                                                     // three streams: with maxMusic 10, position 4 gives
                                                     // 40 / 15 = 2 and position 15 gives 10.
                                                     progress = (progress * maxMusic) / maxProgressVal;
                                                     Log.e("VVV", "Vol : " + progress);
                                                     audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                                                 }

                                                 @Override
                                                 public void onStartTrackingTouch(SeekBar seekBar) {
                                                     if (hideRunnable != null)
                                                         hideHandler.removeCallbacks(hideRunnable);
                                                 }

                                                 @Override
                                                 public void onStopTrackingTouch(SeekBar seekBar) {
                                                     if (hideRunnable != null)
                                                         hideHandler.postDelayed(hideRunnable, timeOut);
                                                 }
                                             }
        );
        // With music level 6 of 10, the position is 90 / 10 = 9.
        pos = maxProgressVal * music_Current / maxMusic;
        seekMusic.setProgress(pos);

        seekAlarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                 @Override
                                                 public void onProgressChanged(SeekBar seekBar, int prog, boolean b) {
                                                     // Alarm uses the round-up mapping and, unlike ring,
                                                     // also writes 0: with maxAlarm 7, position 0 gives
                                                     // 14 / 15 = 0 and position 15 gives 119 / 15 = 7.
                                                     int progress = (prog * maxAlarm + maxProgressVal - 1) / maxProgressVal;
                                                     Log.e("AAA", "Alarm Vol : " + progress);
                                                     audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                                                 }

                                                 @Override
                                                 public void onStartTrackingTouch(SeekBar seekBar) {
                                                     if (hideRunnable != null)
                                                         hideHandler.removeCallbacks(hideRunnable);
                                                 }

                                                 @Override
                                                 public void onStopTrackingTouch(SeekBar seekBar) {
                                                     if (hideRunnable != null)
                                                         hideHandler.postDelayed(hideRunnable, timeOut);
                                                 }
                                             }
        );
        // Alarm level 7 of 7 lands on position 15.
        pos = maxProgressVal * alarm_Current / maxAlarm;
        seekAlarm.setProgress(pos);
    }

    /**
     * Events are not acted on; the service does its work through onServiceConnected and
     * onKeyEvent. Each event only constructs a UtilClass with the service as context and writes a
     * log line.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        new UtilClass(this);
        Log.e("AAA", "access call but off");
    }

    /**
     * Nothing is stopped on interruption; the panel is left as it is.
     */
    @Override
    public void onInterrupt() {

    }

    /**
     * Order matters here: context_pass and the screen size must be set before addManageView and
     * resize read them. setrunnable runs before viewCreate, so hideafterTime can schedule a hide
     * for the first panel.
     */
    @Override
    public void onServiceConnected() {
        context_pass = MyAccessibility.this;

        screenW = this.getResources().getDisplayMetrics().widthPixels;
        screenH = this.getResources().getDisplayMetrics().heightPixels;

        // Both managers go into static fields for the static methods and anonymous listeners.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // addManageView builds a first view so that resize has views to size; viewCreate then
        // removes it and adds a freshly inflated one to the window.
        addManageView();
        resize();
        setrunnable();
        viewCreate();

        super.onServiceConnected();
    }

    /**
     * Creates the hide task. Each call replaces the field, and removeCallbacks on the new instance
     * does not cancel posts of an older one; onKeyEvent calls this only while the field is null.
     */
    private void setrunnable() {
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideMainView();
            }
        };
    }

    /**
     * Resets the panel to its collapsed state (sub panel hidden, left_access icon, tag 0,
     * collapsed x), pushes that layout, then removes the overlay with destroyView. The next
     * volume-key release recreates it through viewCreate. When liner_main_set is null, only a log
     * line is written.
     */
    public void hideMainView() {
        if (liner_main_set != null) {
            Log.e("AAA", "hide all view");
            liner_main_set.setVisibility(View.GONE);
            laysub.setVisibility(View.GONE);
            btnmore.setImageResource(R.drawable.left_access);
            // Tag 0 makes the next btnmore click expand.
            btnmore.setTag(0);
            new UtilClass(context_pass);
            if (UtilClass.pref.getBoolean("isleft", false)) {
                params.x = 0;
            } else {
                int w_v = getPixw(150);
                params.x = screenW - w_v;
            }
            if (mWindowManager != null && static_view != null) {
                try {
                    mWindowManager.updateViewLayout(static_view, params);
                } catch (Exception e) {
                }
            }
            destroyView();
        } else {
            Log.e("AAA", "liner_main_set null");
        }
    }

//**************** On Key Listner of MyAccessibility Service **************

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // The on/off state is read first; when it is off, every key goes to default handling.
        // timeOut is refreshed from the timeout preference on each event, so a changed setting
        // applies at the next scheduled hide.
        final boolean panelOn = UtilClass.getimg_On_Off();
        new UtilClass(context_pass);
        timeOut = UtilClass.pref.getLong("timeout", 3000);
        if (!panelOn) {
            return super.onKeyEvent(event);
        } else {
            Log.e("AAA", "action : " + event.getAction());
            int keyCode = event.getKeyCode();
            // Only the two volume keys are handled. Each ACTION_DOWN, including repeats while a
            // key is held, is consumed with true, and all the work happens on release, so the
            // volume changes once per release.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Each release tears down and rebuilds the overlay, which also re-reads every
                // stream level and re-places all four sliders.
                viewCreate();
                if (hideRunnable == null) {
                    setrunnable();
                }
                // Steps the ring stream by one from its current system level, clamped to
                // 0..maxRing: level 7 of 7 plus one stays 7, and level 0 minus one stays 0. The
                // keys do not change the music, alarm or call streams.
                ring_Current = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    ring_Current = ring_Current + 1;
                    if (ring_Current > maxRing) {
                        ring_Current = maxRing;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    ring_Current = ring_Current - 1;
                    if (ring_Current < 0) {
                        ring_Current = 0;
                    }
                }
                // Flags 0 asks for no system volume UI and no feedback sound.
                audioManager.setStreamVolume(AudioManager.STREAM_RING, ring_Current, 0);
                // Moves the ring slider to match; level 4 of 7 gives 60 / 7 = 8.
                int pos = maxProgressVal * ring_Current / maxRing;
                seekRing.setProgress(pos);
                hideafterTime();
                // Returning true consumes the key, so the system does not apply its own volume
                // change.
                return true;
            }

            // Other keys are left to default handling.
            return super.onKeyEvent(event);
        }
    }
}
