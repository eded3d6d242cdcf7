/*
 * A plain holder: every field, even the id and the time, is a nullable String that stays null
 * until a caller sets it.
 */
package com.mellania.QKSMS.calldorado

/** One SMS row of the after-call panel: thread id, sender (or contact name), text, read state, date, folder, avatar colour (hex digits without '#'). */
class Messages {
    var _id: String? = null
    var _address: String? = null
    var _msg: String? = null
    var _readState: String? = null
    var _time: String? = null
    var _folderName: String? = null
    var color: String? = null
}
