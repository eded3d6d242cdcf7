/*
 * Reports connectivity. With no active network the safe call yields null, which is not true, so
 * the result is false.
 */
package com.mellania.QKSMS

import android.content.Context
import android.net.ConnectivityManager

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
