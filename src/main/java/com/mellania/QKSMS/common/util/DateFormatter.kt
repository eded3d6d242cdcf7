/*
 * Formats message timestamps by choosing DateUtils flags from how the date compares with today;
 * month names are always abbreviated.
 */
package com.mellania.QKSMS.common.util

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar

class DateFormatter(private val context: Context) {

    /** The time for today's messages, else the date, with the year only when it is not this year. */
    fun getConversationTimestamp(date: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = date }
        // The year is checked before the day of the year. A date on the same day last year
        // therefore takes the first branch and shows its year. Yesterday shows the date without a
        // year, and today shows only the time.
        val flags = when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            else -> DateUtils.FORMAT_SHOW_TIME
        }
        return DateUtils.formatDateTime(context, date, flags or DateUtils.FORMAT_ABBREV_MONTH)
    }
}
