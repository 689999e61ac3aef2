/*
 * Lists five fixed banner drawables, selectable by constant name.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.commonlogos.R

enum class TodayInChristianHistoryImage(val drawableId: Int) {
    BANNER_1(R.drawable.tichcardbanner1),
    BANNER_2(R.drawable.tichcardbanner2),
    BANNER_3(R.drawable.tichcardbanner3),
    BANNER_4(R.drawable.tichcardbanner4),
    BANNER_5(R.drawable.tichcardbanner5),
    ;

    companion object {
        /**
         * Exact, case-sensitive match: "BANNER_1" resolves, "banner_1" returns null.
         */
        fun enumValueOrNull(name: String): TodayInChristianHistoryImage? {
            return entries.find { it.name == name }
        }
    }
}
