/*
 * Receives push messages through the Pusher FCM messaging base class and turns each one into a
 * system notification that opens SplashActivity. Each new device token is stored in shared
 * preferences. onMessageReceived takes the title and body from the notification part, or from the
 * data map for data-only messages, and passes them with the optional image URL to
 * createNotification. createNotification makes sure the channel exists on Android O and later, and
 * downloads the image into a big-picture style when a URL is given. It posts under one fixed id,
 * so a new push replaces the one already shown.
 */
package com.belneren.rk.creditorsappudhaarbook.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.SplashActivity;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.pusher.pushnotifications.fcm.MessagingService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NotificationsMessagingService extends MessagingService {

    private static final String TAG = "FCM_SERVICE";

    /**
     * A static counter that sendNotification uses as the notification id; it lasts as long as the
     * process and starts again at 0 after a restart.
     */
    private static int count = 0;

    /**
     * super is called first so the base class keeps its own token handling; the token is then
     * saved under "_fcm_token".
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPref.getInstance().setString("_fcm_token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A data-only push has no notification part; its title and body are then read from the
        // data map.
        String title = message.getNotification() != null ? message.getNotification().getTitle() : data.get("title");
        String body = message.getNotification() != null ? message.getNotification().getBody() : data.get("body");

        // These two values come from the data map and are null when the key is absent.
        String image_url = data.get("image");
        String url = data.get("link");

        // Any exception while building the notification or fetching the image is caught and
        // printed, so no notification is shown for that message.
        try {
            createNotification(title, body, image_url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts on the "creditor-channel" channel, under a new id on each call, so these notifications
     * stack instead of replacing each other.
     */
    private void sendNotification(String title, String body, String image_url) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pushnotification", "yes");
        // FLAG_ONE_SHOT lets the pending intent be used only once; the "pushnotification" extra
        // tells SplashActivity it was opened from a push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating a channel with an id that already exists only
        // updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel("creditor-channel", "creditor-channel", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel description is set to the body of the current message.
            mChannel.setDescription(body);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this, "creditor-channel")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setSound(uri)
                .setColor(Color.parseColor("#FFD600"))
                .setChannelId("creditor-channel")
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The current count is used as the id and then incremented: the first call posts id 0, the
        // next id 1, and so on.
        notificationManager.notify(count, notification);
        count += 1;
    }


    /*
     * To get a Bitmap image from the URL received
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void createNotification(String title, String messageBody, String imageUrl) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pushnotification", "yes");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, getResources().getString(R.string.notification_channel_id));
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(getResources().getString(R.string.notification_channel_id), getResources().getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 300});
            mNotificationManager.createNotificationChannel(mChannel);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder.setContentTitle(title)
                .setContentText(messageBody)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setAutoCancel(true);


        // This runs only when the message has an "image" key; if the download fails, the null
        // bitmap is still passed to the style and the large icon.
        if (imageUrl != null) {
            Bitmap picture_bitmap = getBitmapfromUrl(imageUrl);
            notificationBuilder
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture_bitmap).bigLargeIcon(null))
                    .setLargeIcon(picture_bitmap);
        }


        // The fixed id 121 means each new push replaces the notification this method posted
        // before.
        mNotificationManager.notify(121, notificationBuilder.build());
    }
}
