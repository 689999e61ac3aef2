/*
 * Two kinds of row for the reading plan list: a single header that carries the plan summary, and
 * session rows that carry a flag saying whether due dates apply.
 */
package com.solvolio.commonlogos.readingplan.model

import com.solvolio.commonlogos.readingplan.overview.ReadingPlanInfo
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

sealed class ReadingPlanListItem {
    data class Header(val readingPlanInfo: ReadingPlanInfo) : ReadingPlanListItem()
    data class Session(
        val session: ReadingSessionDto,
        val scheduled: Boolean
    ) : ReadingPlanListItem()
}
