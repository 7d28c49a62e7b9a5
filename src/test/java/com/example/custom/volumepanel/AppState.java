package com.example.custom.volumepanel;

import com.example.custom.volumepanel.VolumeControl.MySharedPreference;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a fresh application, but the app's static singletons outlive it:
 * each test clears them first, as a fresh process would have them.
 */
public final class AppState {
    private AppState() {
    }

    public static void reset() {
        try {
            Field preferences = MySharedPreference.class.getDeclaredField("myPreferences");
            preferences.setAccessible(true);
            preferences.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
