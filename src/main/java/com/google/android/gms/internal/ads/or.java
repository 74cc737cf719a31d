package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channel code (the build parked it in this class): the "default" channel
 * of Car_NotificationDisplay's daily notification.
 */
public final class or {

    public static NotificationChannel e() {
        return new NotificationChannel("default", "Daily reminder", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void A(NotificationChannel channel) {
        channel.setDescription("A daily reminder to create a new car photo");
    }
}
