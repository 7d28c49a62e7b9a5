/*
 * Wraps one SharedPreferences file in a single process-wide instance with typed getters and
 * setters. It stores the ringer-toggle value, several colour strings and two on/off switches. Each
 * getter supplies a default when its key is absent. Each setter writes through one shared editor
 * and commits before returning, so the receiver's update is in place by the time the restarted
 * service reads it.
 */
package com.example.custom.volumepanel.VolumeControl;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    /**
     * Static, so every caller of getPreferences shares this file and editor; the context passed on
     * the first call is the one used.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static MySharedPreference myPreferences;

    private MySharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(Constants.MY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();
    }
    /**
     * The first call builds the instance, and later calls ignore the context they pass.
     */
    public static MySharedPreference getPreferences(Context context) {
        if (myPreferences == null) {
            myPreferences = new MySharedPreference(context);
        }
        return myPreferences;
    }
    public void setClickEvent(int clickEvent) {
        editor.putInt(Constants.KEY_DEFAULT_CLICK_VALUE, clickEvent);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
    /**
     * The default of 1 means a fresh install treats the next ringer tap as a switch to normal
     * mode.
     */
    public int getClickEvent(){ return sharedPreferences.getInt(Constants.KEY_DEFAULT_CLICK_VALUE, 1);}

    public void setColorEvent(String color) {
        editor.putString(Constants.COLOR_CHNG, color);
        editor.commit();
    }
    /**
     * The defaults give a white background and black icons until a colour is stored.
     */
    public String getColorEvent(){ return sharedPreferences.getString(Constants.COLOR_CHNG, "#FFFFFFFF");}

    public void setIconColorEvent(String color) {
        editor.putString(Constants.ICON_COLOR_CHANGE, color);
        editor.commit();
    }
    public String getIconColorEvent(){ return sharedPreferences.getString(Constants.ICON_COLOR_CHANGE, "#FF000000");}


    public void setBackgroundStyleColorEvent(String color)
        {
        editor.putString(Constants.BACKGROUNDSTYLECOLOR, color);
        editor.commit();
    }

    public String getBackgroundStyleColorEvent(){ return sharedPreferences.getString(Constants.BACKGROUNDSTYLECOLOR, "#FFFFFF");}

    public void settransparentColorEvent(String color)
    {
        editor.putString(Constants.TRANSPARENT, color);
        editor.commit();
    }

    public String gettransparentStyleColorEvent(){ return sharedPreferences.getString(Constants.TRANSPARENT, "#00000000");}

    public void setIconStyleColorEvent(String color)
    {
        editor.putString(Constants.ICONSTYLECOLOR, color);
        editor.commit();
    }

    public String getIconStyleColorEvent(){ return sharedPreferences.getString(Constants.ICONSTYLECOLOR, "#FFFFFF");}

    /**
     * These two keys are literals rather than Constants entries, and their defaults differ: false
     * for "onoff" and true for "on_off".
     */
    public void setonoff(boolean onoff) {
        editor.putBoolean("onoff", onoff);
        editor.commit();
    }
    public boolean getonoff(){ return sharedPreferences.getBoolean("onoff", false);}

    public void set_transparent_onoff(boolean onoff) {
        editor.putBoolean("on_off", onoff);
        editor.commit();
    }
    public boolean get_transparent_onoff(){ return sharedPreferences.getBoolean("on_off", true);}



}
