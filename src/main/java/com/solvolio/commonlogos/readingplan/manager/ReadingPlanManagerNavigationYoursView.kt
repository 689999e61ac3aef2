/*
 * Names the sections of the yours tab by string value; tryParse matches ignoring case, so "Later"
 * gives LATER, and null or unrecognised text gives null.
 */
package com.solvolio.commonlogos.readingplan.manager

enum class ReadingPlanManagerNavigationYoursView private constructor(val value: String) {

  TODAY("today"),

  ANYTIME("anytime"),

  LATER("later"),

  ARCHIVED("archived");

  companion object {

    fun tryParse(value: String?): ReadingPlanManagerNavigationYoursView? = ReadingPlanManagerNavigationYoursView.entries.find { it.value.equals(value, ignoreCase = true) }
  }
}
