package com.mw.hd.mirror.effect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Saves the messaging token locally and posts each received message that has a notification part
 * as a notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // save the token to local storage (SharedPreferences)
        SharedPreferences preferences = getSharedPreferences("_", MODE_PRIVATE);
        // Stored in the "_" preferences file under "fcm_token"; getFcmToken reads the same file
        // and key, so they must change together.
        preferences.edit().putString("fcm_token", token).apply();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // show notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"channel_id")
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Built for channel "channel_id"; Android 8.0 and later drop it unless that channel exists,
        // so it is created first (creating an existing channel changes nothing).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel_id",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = builder.build();
        // Fixed id 0, so each new message replaces the previous notification.
        notificationManager.notify(0,notification);
    }

    public static String getFcmToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("_", MODE_PRIVATE);
        // Returns the literal "empty" until a token has been saved.
        return preferences.getString("fcm_token",  "empty");
    }
}
