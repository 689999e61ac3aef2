package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate

/**
 * The picker of a new reading plan's template.
 */
interface ITemplatePlansView : ICommonView {
    fun showTemplatePlans(templatePlans: List<ReadingPlanTemplate>)
}
