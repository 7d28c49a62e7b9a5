/*
 * Builds and posts the persistent volume notification. Each onStartCommand recreates the custom
 * layout and wires every button to a broadcast for VoiceNoteNotificationReceiver. It then picks
 * the ringer icon, applies the background and icon colours from MySharedPreference, and posts
 * under one fixed ID, so a repeat start replaces the notification instead of adding another. The
 * receiver restarts this service after each ringer change to refresh the icon, and onDestroy
 * removes the notification by the same ID.
 */
package com.example.custom.volumepanel.Notification_Control.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.example.custom.volumepanel.Notification_Control.BroadcastReceiver.VoiceNoteNotificationReceiver;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.MySharedPreference;

public class NotificationService extends Service {
    /**
     * Only onStartCommand writes or reads these, and it rebuilds all of them on every start.
     */
    private static RemoteViews contentView;
    private static NotificationCompat.Builder mBuilder;
    private static Notification notification;
    private static NotificationManager notificationManager;
    /**
     * Shared by notify in onStartCommand and cancel in onDestroy, so both act on the same
     * notification.
     */
    private static final int NotificationID = 1005;
    MySharedPreference mySharedPreference;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on each start so the icon and colours reflect the latest stored settings.
        mySharedPreference = MySharedPreference.getPreferences(getApplicationContext());
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
        contentView = new RemoteViews(getPackageName(), R.layout.my_notification_layout);

        contentView.setOnClickPendingIntent(R.id.imgRing, setintentval_voice_note("ring",this));
        contentView.setOnClickPendingIntent(R.id.imgNotification, setintentval_voice_note("notification",this));
        contentView.setOnClickPendingIntent(R.id.imgMedia, setintentval_voice_note("media",this));
        contentView.setOnClickPendingIntent(R.id.imgAlarm, setintentval_voice_note("alarm",this));
        contentView.setOnClickPendingIntent(R.id.imgSystem, setintentval_voice_note("system",this));
        contentView.setOnClickPendingIntent(R.id.imgInCallVoice, setintentval_voice_note("incomingcall",this));
        contentView.setOnClickPendingIntent(R.id.imgRingerToggle, setintentval_voice_note("ringertoggle",this));
        // Values 1, 2 and 3 map to the ring, silent and vibrate icons. The check below against the
        // real ringer mode replaces this choice whenever that mode is one of the three.
        if (mySharedPreference.getClickEvent()==1)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_ring);
        }
        else if (mySharedPreference.getClickEvent()==2)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_silent);
        }   else if (mySharedPreference.getClickEvent()==3)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_vibrate);
        }
        // The actual ringer mode overrides the stored toggle state
        if (am.getRingerMode()==AudioManager.RINGER_MODE_NORMAL)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_ring);
        }
        else if (am.getRingerMode()==AudioManager.RINGER_MODE_SILENT)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_silent);
        }   else if (am.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE)
        {
            contentView.setImageViewResource(R.id.imgRingerToggle, R.drawable.icn_vibrate);
        }

        // setInt calls the named view method with the parsed colour. Color.parseColor accepts
        // forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything else,
        // which ends the start command before notify. The default #FFFFFFFF gives an opaque white
        // background.
        contentView.setInt(R.id.viewContainer, "setBackgroundColor", Color.parseColor(mySharedPreference.getColorEvent()));

        contentView.setInt(R.id.imgRing, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgNotification, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgMedia, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgAlarm, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgSystem, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgInCallVoice, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgInCallVoice, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));
        contentView.setInt(R.id.imgRingerToggle, "setColorFilter", Color.parseColor(mySharedPreference.getIconColorEvent()));

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(false);
        // Ongoing, together with FLAG_NO_CLEAR below, keeps the user from swiping the notification
        // away or clearing it. setOnlyAlertOnce stops a repost under the same ID from sounding or
        // vibrating again.
        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setContent(contentView);

        // From Android 8 a notification is shown only through a channel. Creating a channel whose
        // id already exists does not add a second one, so repeating this on every start leaves a
        // single channel. This also replaces the builder's earlier channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel name", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.enableVibration(true);
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(vibrationPattern);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId("channel_id");
        }

        notification = mBuilder.build();
        // The flags are ORed in after build so they add to whatever flags build already set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NotificationID, notification);
        Toast.makeText(this, "Service started by user.", Toast.LENGTH_LONG).show();

        // START_STICKY asks the system to recreate the service after killing it. The intent is
        // then null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The notification is posted with notify(), not as a foreground service, so stopping
        // the service leaves it up unless it is removed here.
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationID);
        Toast.makeText(this, "Service destroyed by user.", Toast.LENGTH_LONG).show();
    }
    /**
     * Action and type both carry the button name, so the Intents differ under Intent.filterEquals.
     * With request code 0 for every button, identical Intents would share one PendingIntent, and
     * FLAG_UPDATE_CURRENT would make every button send the last action set. FLAG_IMMUTABLE keeps
     * senders from altering the Intent.
     */
    private PendingIntent setintentval_voice_note(String orderreceivertype,Context c) {
        Intent i = new Intent(c, VoiceNoteNotificationReceiver.class);
        i.setAction(orderreceivertype);
        i.setType(orderreceivertype);
        return PendingIntent.getBroadcast(c, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
