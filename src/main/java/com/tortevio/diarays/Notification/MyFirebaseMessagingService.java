/*
 * Receives Firebase Cloud Messaging messages and turns each one that carries a data payload into a
 * status-bar notification, also playing the default notification ringtone directly. The
 * notification text is the message's notification body. Tapping the notification opens
 * SplashScreenActivity, passing the payload's FormCode and Values entries as the screenNo and
 * stoneNo extras. onCreate raises the shared static flag Utils.isNotificationFlag when the service
 * is created. Errors while building or posting the notification are caught and printed rather than
 * thrown back to Firebase.
 */
package com.tortevio.diarays.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.diarays.app.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tortevio.diarays.Activity.SplashScreenActivity;
import com.tortevio.diarays.Utility.Utils;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    Uri soundUri;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set each time the service is created; nothing in this class clears it.
        Utils.isNotificationFlag = true;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification() returns null for data-only messages; they are shown with no body.
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        Log.e("PayLoad", remoteMessage.getData() + " getData ");
        Log.e("PayLoad", body + " getBody ");
        if (remoteMessage == null)
            return;
        // A message with an empty data map posts nothing, even if it carries a notification body.
        if (remoteMessage.getData().size() > 0) {
            try {
                handleDataMessage(remoteMessage.getData(), body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleDataMessage(Map<String, String> data, String messageBody) {
        try {
                Random rand = new Random();
                // Ids fall in 0..499, so two messages can draw the same id, for example both 17,
                // and the later notify then replaces the earlier notification in the tray.
                int notificationId = rand.nextInt(500);
                String screenNo =data.get("FormCode");
                String stoneNo = data.get("Values");
                // A missing FormCode or Values key gives null from Map.get, which is passed on as
                // a null extra.
                Intent redirectionIntent = new Intent(getApplicationContext(), SplashScreenActivity.class)
                        .putExtra("screenNo", screenNo).putExtra("stoneNo", stoneNo);
                try{
                    // Played here in addition to any channel or builder sound; a failure,
                    // including a null Ringtone, is caught so the notification is still posted.
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                    r.play();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The request code is the notify id, so FLAG_CANCEL_CURRENT cancels only the
                // PendingIntent of a notification that this one replaces; older taps keep working.
                PendingIntent redirectionPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, redirectionIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // The inbox style shows the body as its only line when the notification is
                // expanded.
                inboxStyle.addLine(messageBody);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher);
                String CHANNEL_ID = getString(R.string.defaultNotificationChannelID);// The id of the channel.
                // Notification channels exist from API 26 onward; older versions take sound and
                // priority from the builder in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), String.valueOf(notificationId));
                    builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    builder.setSmallIcon(R.mipmap.ic_launcher);


                    builder.setContentText(messageBody);
                    builder.setContentIntent(redirectionPendingIntent);
                    builder.setLargeIcon(icon);
                    builder.setAutoCancel(true);
                    builder.setChannelId(String.valueOf(notificationId));
                    builder.setSound(soundUri);
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    builder.setStyle(inboxStyle);
                    builder.setContentTitle(getResources().getString(R.string.app_name));

                    CharSequence name = "Playback Notification";
                    // Creating a channel whose id already exists does not change its importance,
                    // sound or vibration, so these settings apply only the first time the channel
                    // is made on a device.
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableLights(true);
                    mChannel.setSound(soundUri, audioAttributes);
                    mChannel.enableVibration(true);
                    // Alternating off and on durations in milliseconds, starting with a 100 ms
                    // delay; the whole pattern spans 2800 ms.
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    // Replaces the channel ids built from notificationId, so the notification is
                    // posted on CHANNEL_ID, the channel created next.
                    builder.setChannelId(CHANNEL_ID);
                    notificationManager.createNotificationChannel(mChannel);

                    notificationManager.notify(notificationId, builder.build());
                } else {
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), String.valueOf(notificationId));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
                    notificationBuilder.setContentIntent(redirectionPendingIntent);
                    notificationBuilder.setContentText(messageBody);
                    notificationBuilder.setLargeIcon(icon);
                    notificationBuilder.setStyle(inboxStyle);
                    notificationBuilder.setSound(soundUri);
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    // Removes the notification once it is tapped.
                    notificationBuilder.setAutoCancel(true);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only defers to the base class; the new token is not stored or sent anywhere here.
        super.onNewToken(token);
    }
}
