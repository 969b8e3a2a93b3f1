/*
 * Hands push messages straight to MyFirebaseMessagingService.onMessageReceived on a
 * Robolectric-built service and inspects what the shadow NotificationManager recorded: channel,
 * importance, title, text and the tap's PendingIntent. Each message is built from a data map plus
 * an optional title and body. The tap intent goes to SplashScreenActivity and carries FormCode as
 * screenNo and Values as stoneNo. The last test launches that intent with a buyer already
 * remembered and follows it to the pickup tab filtered to the stone.
 */
package com.tortevio.diarays.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.diarays.app.R;
import com.google.firebase.messaging.RemoteMessage;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Activity.SplashScreenActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushMessagePostsANotificationOnItsChannelThatOpensTheStartScreen() {
        // Building and creating the service through Robolectric gives it a context, so it can
        // reach the notification system service.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("FormCode", "7", "Values", "D1041"),
                "Ready for pickup", "Stone D1041 is ready for pickup."));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        List<Notification> posted = shadow.getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The notification must name a channel that the service has also registered with the
        // manager, here with high importance.
        assertEquals("diarays_default_channel", n.getChannelId());
        NotificationChannel channel = manager.getNotificationChannel("diarays_default_channel");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The title is the fixed app name, not the message title, while the text is the message
        // body.
        assertEquals("Diarays", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stone D1041 is ready for pickup.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is the one wrapped inside the PendingIntent, so its target and extras
        // can be checked without tapping.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("screenNo"));
        assertEquals("D1041", tap.getStringExtra("stoneNo"));
        // It must be an activity PendingIntent, so a tap starts the screen directly.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }

    @Test
    public void aDataOnlyPushIsPostedAndANewerPushLeavesTheOlderTapsLive() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager shadow = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // With a null title and body, only the data map remains, and one notification is still
        // posted.
        service.onMessageReceived(new RemoteMessage(Map.of("FormCode", "7", "Values", "D1041"), null, null));
        assertEquals(1, shadow.getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage(Map.of("FormCode", "6", "Values", "D1040"),
                "Order placed", "Your order is placed."));
        // After the second push no earlier tap intent is canceled, so both notifications still
        // open their own screens.
        for (Notification n : shadow.getAllNotifications()) {
            assertFalse(shadowOf(n.contentIntent).isCanceled());
        }
    }

    @Test
    public void theNotificationsTapOverARememberedBuyerOpensItsScreenFilteredToItsStone() {
        // With the buyer remembered, the splash screen goes past sign-in to the screen the push
        // names.
        buyerSession();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("FormCode", "7", "Values", "D1041"),
                "Ready for pickup", "Stone D1041 is ready for pickup."));
        Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        // setup() takes the splash screen through its lifecycle with the tap intent, after which
        // it starts the next activity.
        Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        NavigationActivity pickup = next(NavigationActivity.class);
        // screenNo 7 leads to the ready-for-pickup tab.
        assertEquals(AppEnum.NavigationType.READY_FOR_PICKUP, pickup.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        List<View> stones = rows(pickup.findViewById(R.id.rcvReadyForPickUpList), 1);
        // Of the three stones ready for pickup, only D1041, the one named by stoneNo, stays in the
        // list.
        assertEquals(1, stones.size());
        assertEquals("D1041", text(stones.get(0), R.id.txtStoneNo));
    }
}
