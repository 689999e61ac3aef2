/*
 * Wraps a list of reading plan templates in one data class marked with KeepForProguard.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.core.utility.KeepForProguard
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate

@KeepForProguard
data class ReadingPlanTemplateListDto(val readingPlanTemplateList: List<ReadingPlanTemplate>)
