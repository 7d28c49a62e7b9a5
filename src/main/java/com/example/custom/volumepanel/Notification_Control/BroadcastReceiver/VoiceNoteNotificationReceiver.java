/*
 * Turns taps on the volume notification's buttons into audio changes. Each tap arrives as a
 * broadcast whose action names the button, and onReceive matches that action to one handler. Most
 * handlers raise a stream's volume while showing the system volume panel. The ringer button steps
 * the ringer mode, using the click value stored in MySharedPreference, and restarts
 * NotificationService so that it rebuilds the notification with the new icon. The action strings
 * match the ones NotificationService puts on its PendingIntents.
 */
package com.example.custom.volumepanel.Notification_Control.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Toast;

import com.example.custom.volumepanel.Notification_Control.Service.NotificationService;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;

public class VoiceNoteNotificationReceiver extends BroadcastReceiver {
    MySharedPreference mySharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched on every broadcast so the field is set before any branch uses it; getPreferences
        // returns the same process-wide instance once it is built.
        mySharedPreference = MySharedPreference.getPreferences(context);
        // At most one branch runs, and an action that matches none of them is ignored.
        if (intent.getAction().equals("ring")) {
            startRing(context);
        }
        else if (intent.getAction().equals("notification")) {

            startNotification(context);

        }
        else if (intent.getAction().equals("media")) {
            startMedia(context);
        }

        else if (intent.getAction().equals("alarm")) {
            startAlaramControl(context);
        }

        else if (intent.getAction().equals("system")) {
            startSystem(context);
        }

        else if (intent.getAction().equals("incomingcall")) {
            startInCallVoice(context);
        }

        else if (intent.getAction().equals("ringertoggle")) {
            // Cycles ring -> silent -> vibrate and restarts the service to refresh the notification
            if (mySharedPreference.getClickEvent()==1)
            {
                // The stored value names the mode this tap applies. 1 sets normal and stores 2, 2
                // sets silent and stores 3, and 3 sets vibrate and stores 1. A value outside 1 to
                // 3 matches no branch, so the tap does nothing. Because the default is 1, the
                // first tap sets normal.
                context.startService(new Intent(context, NotificationService.class));
                startRingerMode(context);
                // The value advances even when setRingerMode was refused and its exception
                // swallowed, so the next tap moves on to the following mode either way.
                mySharedPreference.setClickEvent(2);
            }
            else if (mySharedPreference.getClickEvent()==2)
            {
                context.startService(new Intent(context, NotificationService.class));
                startSilentMode(context);
                mySharedPreference.setClickEvent(3);
            }  else if (mySharedPreference.getClickEvent()==3)
            {
                context.startService(new Intent(context, NotificationService.class));
                startVibrateMode(context);
                mySharedPreference.setClickEvent(1);
            }
        }
        else if (intent.getAction().equals("color")) {
            colorchange(context);
        }
    }

    public void startRing(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_RAISE moves the stream up one step, and FLAG_SHOW_UI makes the system draw its
        // volume panel so the user sees the new level; the other stream handlers follow the same
        // pattern.
        am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    private void startNotification(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }

    public void startMedia(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME leaves the media volume where it is and only brings up the system volume
        // panel for that stream.
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

    }
    public void startAlaramControl(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }

    public void startSystem(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }
    public void startInCallVoice(Context contex) {
        AudioManager am = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }

    public void startRingerMode(Context contex) {
     AudioManager am =   (AudioManager)contex.getSystemService(Context.AUDIO_SERVICE);

        try {
            // The empty catch means a refused change leaves the current mode in place and reports
            // nothing to the caller.
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
        }

    }

    /**
     * Switching into or out of silent throws SecurityException on newer Android versions unless
     * the app has Do Not Disturb access; the mode then stays, and the rebuilt notification shows it.
     */
    public void startSilentMode(Context contex) {
         AudioManager am =   (AudioManager)contex.getSystemService(Context.AUDIO_SERVICE);

        try {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } catch (SecurityException e) {
        }
    }

    public void startVibrateMode(Context contex) {
         AudioManager am =   (AudioManager)contex.getSystemService(Context.AUDIO_SERVICE);

        try {
            am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } catch (SecurityException e) {
        }
    }

public void colorchange(Context context){
    // Shows a short toast only; no audio state changes.
    Toast.makeText(context,"heyyyyy",Toast.LENGTH_SHORT).show();
}
}
