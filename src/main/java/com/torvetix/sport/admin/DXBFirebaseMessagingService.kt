/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification that opens MainActivity when tapped. onMessageReceived filters and logs each
 * message, then passes the payload to sendNotification. sendNotification builds the tap intent,
 * makes sure the channel exists on Android 8+, and posts the notification under a fixed id.
 */
package com.torvetix.sport.admin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class DXBFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Messages with only a data payload get just the log line below, and nothing is shown for
     * them.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d("TORVETIX_CLUB", "Message Notification Body: CHECK")

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(
                "TORVETIX_CLUB",
                "Message Notification Body: " + remoteMessage.notification!!.body + " " + remoteMessage.notification!!.title
            )
            sendNotification(remoteMessage.notification!!)
        }
    }

    private fun sendNotification(notification: RemoteMessage.Notification) {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared so that the
        // tap returns to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with the same intent makes every notification resolve to the same
        // PendingIntent. On API 23+ it is immutable; below that it is one-shot and can be sent
        // only once.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        // This must match the id given to NotificationChannel below. On Android 8+, a notification
        // posted to a channel that does not exist is not shown.
        val channelId = "torvetix.club.channel"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setSmallIcon(R.drawable.ic_notification_name)
            .setColor(Color.TRANSPARENT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Repeating this on every message still leaves a single channel, because later calls
            // with the same id do not change an existing channel's importance.
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 makes each new notification replace the one still shown rather than stack
        // beside it.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
