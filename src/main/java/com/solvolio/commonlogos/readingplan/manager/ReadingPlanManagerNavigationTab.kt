/*
 * Names the reading plan manager tabs by string value; tryParse matches ignoring case, so "Yours"
 * gives YOURS, and null or unknown text gives null.
 */
package com.solvolio.commonlogos.readingplan.manager

enum class ReadingPlanManagerNavigationTab private constructor(val value: String) {

  YOURS("yours"),

  EXPLORE("explore");

  companion object {

    fun tryParse(value: String?): ReadingPlanManagerNavigationTab? = ReadingPlanManagerNavigationTab.entries.find { it.value.equals(value, ignoreCase = true) }
  }
}
