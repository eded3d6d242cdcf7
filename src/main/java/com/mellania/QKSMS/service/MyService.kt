/*
 * Started service that reads a thread id from its intent, has NotificationManager update that
 * thread's notification, and stops.
 */
package com.mellania.QKSMS.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.mellania.QKSMS.manager.NotificationManager
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Notifies the thread a message has come in to. */
class MyService : Service() {

    @Inject lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or missing extra gives 0, which posts nothing.
        val threadId = intent?.getLongExtra(EXTRA_THREAD_ID, 0L) ?: 0L
        if (threadId > 0) notificationManager.update(threadId)
        stopSelf(startId)
        // START_NOT_STICKY: a killed service is not restarted for this start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_THREAD_ID = "threadId"
    }
}
