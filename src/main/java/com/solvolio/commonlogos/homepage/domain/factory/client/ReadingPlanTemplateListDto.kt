/*
 * Wraps a list of reading-plan templates in one object, marked with KeepForProguard.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.data.infrastructure.KeepForProguard
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate

@KeepForProguard
data class ReadingPlanTemplateListDto(val readingPlanTemplateList: List<ReadingPlanTemplate>)
