/*
 * Parses and formats resource positions written as res/<id>/<version>/<offset>, with an optional
 * ?len=<length> suffix for a text range. The version must be a UTC timestamp shaped like
 * 2020-01-02T03:04:05Z. parseFromString tries the plain position pattern first and then the range
 * pattern. It returns null for null input, for no match, or for a number too large for Long.
 * saveToString produces strings in these same two shapes.
 */
package com.solvolio.digitallibrary

import java.util.Locale
import java.util.regex.Pattern

data class StandardResourcePositionData(
    @JvmField val resourceId: String,
    @JvmField val resourceVersion: String,
    @JvmField val indexedOffset: Long,
    @JvmField val indexedLength: Long = 0
) {
    companion object {
        /**
         * The lazy id group still lets ids contain slashes, because the match anchors on the
         * timestamp segment; "res/a/b/2020-01-02T03:04:05Z/5" gives id "a/b".
         */
        private val s_positionRegex =
            Pattern.compile("^res/(.*?)/([0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}Z)/([0-9]+)$")
        private val s_textRangeRegex =
            Pattern.compile(
                "^res/(.*?)/([0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}Z)/([0-9]+?)\\?len=([0-9]+)$"
            )

        @JvmStatic
        fun isStandardResourcePosition(saved: String?): Boolean {
            // Only the prefix is checked, so a true result does not guarantee that parseFromString
            // succeeds.
            return saved?.startsWith("res/") ?: false
        }

        @JvmStatic
        fun parseFromString(saved: String?): StandardResourcePositionData? {
            if (saved == null) {
                return null
            }
            return try {
                var m = s_positionRegex.matcher(saved)
                // For example, "res/X/2020-01-02T03:04:05Z/17" gives offset 17 and the default
                // length 0.
                if (m.find()) {
                    return StandardResourcePositionData(
                        m.group(1)!!, // resourceId
                        m.group(2)!!, // resourceVersion
                        m.group(3)!!.toLong() // indexedOffset
                    )
                }
                // Tried only when the plain form fails; for example, a "/17?len=4" tail gives
                // offset 17 and length 4.
                m = s_textRangeRegex.matcher(saved)
                if (m.find()) {
                    return StandardResourcePositionData(
                        m.group(1)!!, // resourceId
                        m.group(2)!!, // resourceVersion
                        m.group(3)!!.toLong(), // indexedOffset
                        m.group(4)!!.toLong() // indexedLength
                    )
                }
                null
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        @JvmOverloads
        fun saveToString(
            resourceId: String,
            resourceVersion: String,
            indexedOffset: Int,
            indexedLength: Int = 0
        ): String {
            // A length of 0 selects the plain form, which parseFromString reads back with its
            // default length of 0.
            return if (indexedLength != 0) {
                // Locale.ROOT keeps the %d output in ASCII digits that the parsing regexes accept,
                // whatever the device locale.
                String.format(
                    Locale.ROOT,
                    "res/%s/%s/%d?len=%d",
                    resourceId,
                    resourceVersion,
                    indexedOffset,
                    indexedLength
                )
            } else {
                String.format(
                    Locale.ROOT, "res/%s/%s/%d", resourceId, resourceVersion, indexedOffset
                )
            }
        }
    }
}
