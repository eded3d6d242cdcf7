package com.mellania.QKSMS.model

import android.net.Uri

/** A part sent with a message by MMS: a file's uri, or text (a contact card, a location link); name is shown. */
data class Attachment(val name: String, val mimeType: String, val uri: Uri? = null, val text: String? = null)
