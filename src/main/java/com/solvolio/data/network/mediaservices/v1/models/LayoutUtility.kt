/*
 * Maps integers and layouts to other forms: fromInt treats the number as an enum ordinal and falls
 * back to widescreen, the same value that default returns, while toAspectRatio gives a ratio
 * label.
 */
package com.solvolio.data.network.mediaservices.v1.models

class LayoutUtility {
    companion object {

        fun default(): Layout {
            return Layout.widescreen
        }

        private val reverseValues = Layout.entries.toTypedArray()

        /**
         * Example: 0 gives fullscreen, 3 gives other, and -1 or 4 give widescreen.
         */
        fun fromInt(value: Int): Layout {
            val ordinal = value
            return if (ordinal >= 0 && ordinal < reverseValues.size) {
                reverseValues[ordinal]
            } else {
                default()
            }
        }

        fun toAspectRatio(layout: Layout): String {
            return when (layout) {
                Layout.widescreen -> "16:9"
                Layout.fullscreen -> "4:3"
                Layout.square -> "1:1"
                Layout.other -> "Other"
            }
        }
    }
}
