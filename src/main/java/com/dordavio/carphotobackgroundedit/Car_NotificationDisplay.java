/*
 * Receives an alarm broadcast, posts a notification that opens Car_Main_Screen, and then calls
 * setAlarm, which schedules the same broadcast for 09:30 the next day. Each delivery therefore
 * arms the next one. setAlarm is public and static, so it can be called with just a Context.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.internal.ads.or;

import java.util.Calendar;
import java.util.Random;

public class Car_NotificationDisplay extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, Car_Main_Screen.class);
        // If Car_Main_Screen is already in the task, the activities above it are closed instead of
        // a second copy being stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A random id means a new notification normally does not replace an earlier one still on
        // screen.
        int notificationId = new Random().nextInt(); // Generate a random ID for the notification
        // Notification channels exist only from Android 8, so the channel is created only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = or.e();
            or.A(channel);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.ic_car);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText("Create your awesome image using Car Photo Background Edit app.");
        // The default stream with sonification/notification audio attributes.
        builder.setSound(soundUri);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        // High priority matters only below Android 8; from there the channel's importance applies.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
        setAlarm(context);
    }

    /** Arms the next notification: tomorrow at 09:30. */
    public static void setAlarm(Context context) {
        // Keeps today's date and current milliseconds but sets the time to 09:30:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent alarmIntent = new Intent(context, Car_NotificationDisplay.class);
        PendingIntent pendingIntent2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent2 = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent2 = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Adds a fixed 24 hours to today's 09:30. A call at 14:00 fires at 09:30 the next day, and
        // so does a call at 08:00. Because the same request code and intent give an equal
        // PendingIntent, a new call replaces the pending alarm rather than adding another.
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (24 * 60 * 60 * 1000), pendingIntent2);
    }
}
