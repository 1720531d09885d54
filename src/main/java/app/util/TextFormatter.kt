package app.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the server's timestamps ("yyyy-MM-dd HH:mm:ss", ISO "T" accepted, or a bare date) in the
 * device's own date and time formats. A value that does not parse is shown as it came.
 */
object TextFormatter {

    /** A notification's or comment's time, relative to now ("5 minutes ago"). */
    fun format(context: Context, value: String?): String {
        val date = parse(value) ?: return value ?: ""
        return DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    fun formatDate(context: Context, value: String?): String {
        val date = parse(value) ?: return value ?: ""
        return DateFormat.getMediumDateFormat(context).format(date)
    }

    fun formatTime(context: Context, value: String?): String {
        val date = parse(value) ?: return value ?: ""
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
    }

    fun formatActionDate(context: Context, value: String?): String = formatDate(context, value)

    private fun parse(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        val text = value.replace('T', ' ')
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
