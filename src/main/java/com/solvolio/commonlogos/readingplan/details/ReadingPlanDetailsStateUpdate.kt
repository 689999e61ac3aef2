package com.solvolio.commonlogos.readingplan.details

import com.lansavio.readingplandetails.ReadingPlanDetailsStateDto

/** Replaces the state with the component data, flagging whether an adjustment is in progress. */
internal class ReadingPlanDetailsStateUpdate(val dto: ReadingPlanDetailsStateDto, val fragment: ReadingPlanDetailsFragment)
    : (ReadingPlanDetailsStateDto) -> ReadingPlanDetailsStateDto {

    /**
     * The incoming state is ignored; isAdjusting is true while adjustmentCount is above zero.
     */
    override fun invoke(it: ReadingPlanDetailsStateDto) =
        dto.copy(isAdjustingReadingPlan = fragment.adjustmentCount > 0)
}
