/*
 * A snapshot of one reading plan for the overview screen. It combines the plan, its resource and
 * group, the sessions still to read, and the read and total counts that drive the header's
 * progress bar.
 */
package com.solvolio.commonlogos.readingplan.overview

import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.utility.group.GroupInfo

data class ReadingPlanInfo(
    val readingPlan: ReadingPlanDto,
    val resourceInfo: IResourceInfo?,
    val remainingSessions: List<ReadingSessionDto>,
    val totalSessionCount: Int,
    val readSessionCount: Int,
    val group: GroupInfo?,
    val nextReading: ReadingDto?
)
