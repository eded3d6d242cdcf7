/*
 * Posts one notification per SMS thread, built from the conversation that ConversationRepository
 * returns for the thread id, with a tap opening the thread through Navigator's intent. The thread
 * id doubles as notification id and PendingIntent request code, so each thread keeps one
 * notification and a later update replaces it.
 */
package com.mellania.QKSMS.manager

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.repository.ConversationRepository
import com.messages.messagesapp.free.R

/** The notifications of the threads with new messages. */
class NotificationManager(
    private val context: Context,
    private val conversationRepository: ConversationRepository,
    private val navigator: Navigator
) {

    private val notificationManager = NotificationManagerCompat.from(context)

    /** Posts or updates the thread's notification: sender, newest message, a tap opens the thread. */
    fun update(threadId: Long) {
        // A thread the repository no longer finds posts nothing.
        val conversation = conversationRepository.getConversation(threadId) ?: return
        // Runs on every update; on Android 8 and later a repeat with the same id keeps the channel
        // and only refreshes its name.
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.notification_channel_messages)).build())
        val contentIntent = PendingIntent.getActivity(context, threadId.toInt(),
            navigator.getConversationIntent(threadId), PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_action_chat)
            .setContentTitle(conversation.title)
            .setContentText(conversation.snippet)
            .setWhen(conversation.date)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(threadId.toInt(), notification)
    }

    companion object {
        /**
         * Renaming this id makes a new channel and leaves the user's settings on the old one.
         */
        private const val CHANNEL_ID = "notifications_default"
    }
}
