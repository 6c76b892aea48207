/*
 * Checks under Robolectric that DXBFirebaseMessagingService posts a notification for a message
 * with a notification part, using that part's title and body and the service's own channel, and
 * posts none for a data-only message. The NotificationManager shadow records what was posted, so
 * an empty list shows that nothing was shown.
 */
package com.torvetix.sport.admin

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DXBFirebaseMessagingServiceTest {

    @Test
    fun aMessageWithANotificationIsShownAndOneWithoutIsNot() {
        val service = Robolectric.setupService(DXBFirebaseMessagingService::class.java)
        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Only a data entry and no notification part, so nothing is posted.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("score", "3:1") }))
        assertTrue(manager.allNotifications.isEmpty())

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // These keys give the message a notification part with this title and body.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Training")
            putString("gcm.n.body", "Starts at 18:00")
        }))
        val notification = manager.allNotifications.single()
        assertEquals("torvetix.club.channel", notification.channelId)
        assertEquals("Training", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Starts at 18:00", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
