/*
 * Reports whether both RECEIVE_SMS and READ_SMS are granted; one missing permission gives false,
 * and SmsReceiverListener then drops the incoming message.
 */
package com.mellania.QKSMS.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionManager(private val context: Context) {

    /** Whether the app may receive SMS and read the phone's SMS store. */
    fun hasSms(): Boolean = arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
        .all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
