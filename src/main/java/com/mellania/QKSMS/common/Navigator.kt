package com.mellania.QKSMS.common

import android.content.Context

/** Opens the app's screens; later issues add theirs. */
class Navigator(private val context: Context)
