/*
 * Describes the reading plan notifications navigation destination. It carries the plan name and
 * debug flag in a Bundle whose keys fromArgs reads back.
 */
package com.solvolio.commonlogos.readingplan.notifications

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ReadingPlanNotificationsScreen(
  val readingPlanName: String,
  val debug: Boolean,
) : Screen {

  override val destinationId: Int = R.id.reading_plan_notifications_screen

  override val args: Bundle = bundleOf(
    "ReadingPlanName" to readingPlanName,
    "Debug" to debug,
  )

  companion object {
    // A missing name becomes an empty string and a missing Debug flag becomes false.
    fun fromArgs(args: Bundle): ReadingPlanNotificationsScreen =
      ReadingPlanNotificationsScreen(
        readingPlanName = args.getString("ReadingPlanName") ?: "",
        debug = args.getBoolean("Debug"),
      )
  }
}
