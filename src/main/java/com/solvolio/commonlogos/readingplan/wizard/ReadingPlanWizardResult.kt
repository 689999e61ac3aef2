/*
 * Parcelable reading plan id with an optional title, so it can travel inside a Bundle.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReadingPlanWizardResult(
    val readingPlanId: String,
    val readingPlanTitle: String?
) : Parcelable
