package com.solvolio.commonlogos.readingplan.wizard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result payload returned when an existing reading plan has been adjusted. It carries no
 * state, so this is a unit-equivalent Parcelable object.
 */
@Parcelize
data object ReadingPlanAdjustedResult : Parcelable
