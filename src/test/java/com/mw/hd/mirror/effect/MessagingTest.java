/*
 * Checks the messaging service's two jobs. First, it keeps the latest FCM token, read back through
 * the static getFcmToken, which returns "empty" before any token arrives. Second, it turns an
 * incoming notification message into a posted notification: an empty bundle posts nothing, while
 * one carrying a title and body creates the channel_id channel and posts on it with that title and
 * text.
 */
package com.mw.hd.mirror.effect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Test
    public void keepsTokenAndPostsMessageOnItsChannel() {
        // setupService attaches and creates the service before any of its methods are called.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        assertEquals("empty", MyFirebaseMessagingService.getFcmToken(service));
        service.onNewToken("token-1");
        assertEquals("token-1", MyFirebaseMessagingService.getFcmToken(service));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // The shadow counts posted notifications; the empty message must post none.
        assertEquals(0, shadowOf(manager).size());

        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New frames");
        data.putString("gcm.n.body", "Snow frames are here");
        service.onMessageReceived(new RemoteMessage(data));

        assertNotNull(manager.getNotificationChannel("channel_id"));
        // The service posts with notification id 0, which is the id looked up here.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("channel_id", posted.getChannelId());
        assertEquals("New frames", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Snow frames are here", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
