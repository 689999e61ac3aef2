/*
 * Converts between Date values and day or ISO-8601 strings, and builds today's date.
 * SimpleDateFormat instances are created once and shared, and they keep mutable parse state, so
 * the @Synchronized methods lock the object around their use. parseIso8601 rewrites the zone
 * suffix into the numeric form the deserializer reads, and toIso8601 does the reverse by putting a
 * colon into the offset.
 */
package com.solvolio.core.utility.date

import android.util.Log
import com.solvolio.core.utility.KeepForProguard
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@KeepForProguard
object DateUtility {
    private const val TAG = "DateUtility"

    /**
     * Patterns with no explicit zone use the default time zone, so day strings map to local
     * midnight.
     */
    private val s_ymdFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val s_dateSerializerGmt: DateFormat =
        SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'")
    /**
     * Z emits an offset such as +0100, giving the 24-character result that toIso8601 reformats.
     */
    private val s_dateSerializerTimeOffset: DateFormat =
        SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ")
    private val s_dateDeserializer: DateFormat =
        SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ")
    private val s_dateSerializerDay: DateFormat

    init {
        s_dateSerializerGmt.timeZone = TimeZone.getTimeZone("GMT")
        // The T00:00:00Z suffix is literal text; only the date part comes from the formatter, in
        // the default zone.
        s_dateSerializerDay = SimpleDateFormat("yyyy'-'MM'-'dd'T00:00:00Z'")
    }

    @JvmStatic
    val today: Date
        get() {
            val now = Date()
            // The deprecated constructor drops the time of day, giving local midnight of the
            // current day; getYear and getMonth return the 1900-based and zero-based values it
            // expects.
            return Date(now.year, now.month, now.date)
        }

    @JvmStatic
    val todayAsIso8601: String
        get() {
            val today = Date()
            return s_dateSerializerDay.format(today)
        }

    @JvmStatic
    fun render(date: Date, format: String?, locale: Locale?): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(date)
    }

    @JvmStatic
    fun getToday(locale: Locale): Calendar {
        // Returns the current moment, not midnight; the locale picks calendar rules such as the
        // first day of week.
        return Calendar.getInstance(locale)
    }

    @JvmStatic
    @Synchronized
    fun parseIso8601(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        // If we only get a calendar date (no time) then use the alternate format
        if (!date.contains('T')) return parseDay(date)
        // Otherwise parse it as an ISO-8601 datetime
        return try {
            val asLufkinFormat = StringBuilder(date)
            // Index 19 is the first character after the seconds, so a Z there becomes +0000 and
            // the deserializer sees a numeric offset.
            if (asLufkinFormat.length > 19 && asLufkinFormat[19] == 'Z') {
                // If we have a 'Z' instead of an offset, then replace it with a zero offset
                asLufkinFormat.deleteCharAt(19)
                asLufkinFormat.append("+0000")
            } else if (asLufkinFormat.length > 22 && asLufkinFormat[22] == ':') {
                // Drop the colon from the offset:
                // "yyyy-MM-ddTHH:mm:ss+00:00" -> "yyyy-MM-ddTHH:mm:ss+0000"
                asLufkinFormat.deleteCharAt(22)
            }
            // Malformed input raises ParseException and yields null; other runtime failures are
            // rethrown with the input in the message.
            s_dateDeserializer.parse(asLufkinFormat.toString())
        } catch (e: ParseException) {
            Log.e(TAG, "Failed to parse as ISO8601: $date", e)
            null
        } catch (e: RuntimeException) {
            throw RuntimeException("Failed to parse as ISO8601: $date", e)
        }
    }

    @JvmStatic
    @Synchronized
    fun toIso8601(millis: Long, asGmt: Boolean): String {
        return toIso8601(Date(millis), asGmt)
    }

    @JvmStatic
    @Synchronized
    fun toIso8601(date: Date, asGmt: Boolean): String {
        if (asGmt) return s_dateSerializerGmt.format(date)
        val value = StringBuilder(s_dateSerializerTimeOffset.format(date))
        // If there's no colon separator in the time zone offset then put it in
        if (value.length == 24 && (value[19] == '+' || value[19] == '-')) {
            value.insert(22, ':')
        }
        return value.toString()
    }

    @JvmStatic
    @Synchronized
    fun parseDay(date: String): Date? {
        return try {
            s_ymdFormat.parse(date)
        } catch (e: ParseException) {
            Log.e(TAG, "Failed to parse as day: $date", e)
            null
        }
    }

    @JvmStatic
    fun parseDayUtc(date: String): Date? {
        return try {
            // Expects ISO yyyy-MM-dd and gives UTC midnight; no shared formatter is used, so there
            // is no lock.
            val localDate = LocalDate.parse(date)
            val startOfDay = localDate.atStartOfDay(ZoneOffset.UTC)
            val instant = startOfDay.toInstant()
            Date.from(instant)
        } catch (e: DateTimeParseException) {
            Log.e(TAG, "Failed to parse as UTC day: $date", e)
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun toDayString(date: Date): String {
        return s_ymdFormat.format(date)
    }

    fun LocalDate.toDate(): Date {
        return Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
    }

    fun LocalDate.localFormat(style: Int = DateFormat.LONG): String {
        // Uses the default locale; style must be a DateFormat constant such as SHORT or LONG.
        return DateFormat.getDateInstance(style).format(toDate())
    }
}
