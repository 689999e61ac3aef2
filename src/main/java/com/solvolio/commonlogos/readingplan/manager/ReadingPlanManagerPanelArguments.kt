/*
 * Holds the reading plan manager panel's tab and yours-tab section, plus the shared panel
 * navigation arguments, and converts them to and from string parameters. save and
 * toParametersDictionary write a panel marker along with view and section keys. create reads those
 * keys back, and withoutNavigationTarget strips them from a serialized settings string. equals and
 * hashCode cover all three properties.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class ReadingPlanManagerPanelArguments(
    val tab: ReadingPlanManagerNavigationTab? = null,
    val yoursView: ReadingPlanManagerNavigationYoursView? = null,
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null,
) : ReadingPanelArguments(panelNavigationArguments) {

  fun save(parameters: ParametersDictionary) {
    // This is the panel marker that withoutNavigationTarget checks before it strips the view and
    // section keys.
    parameters.put("", "ReadingPlanManager")
    // A null tab or section is left out rather than written, so create later parses it back as
    // null.
    tab?.let {
      parameters.put("view", it.value)
    }
    yoursView?.let {
      parameters.put("section", it.value)
    }
  }

  fun toParametersDictionary(): ParametersDictionary = ParametersDictionary().apply {
    save(this)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other is ReadingPlanManagerPanelArguments) {
      if (this.tab != other.tab) return false
      if (this.yoursView != other.yoursView) return false
      if (this.panelNavigationArguments != other.panelNavigationArguments) return false
      return true
    }
    return false
  }

  /**
   * Combines the same three properties that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = ((this.tab?.hashCode() ?: 0) * 31 + (this.yoursView?.hashCode() ?: 0)) * 31 + (this.panelNavigationArguments?.hashCode() ?: 0)

  override fun toString(): String = "ReadingPlanManagerPanelArguments(tab=$tab, yoursView=$yoursView, panelNavigationArguments=$panelNavigationArguments)"

  companion object {

    fun create(parameters: Map<String, String>, panelNavigationArguments: ReadingPanelNavigationArguments? = null): ReadingPlanManagerPanelArguments {
      val tab: ReadingPlanManagerNavigationTab? = ReadingPlanManagerNavigationTab.Companion.tryParse(parameters["view"])
      // section is only honoured under the YOURS tab: {view=explore, section=today} yields EXPLORE
      // with a null yoursView, so a round trip through save and create keeps yoursView only when
      // tab is YOURS.
      val yoursView: ReadingPlanManagerNavigationYoursView? = if (tab == ReadingPlanManagerNavigationTab.YOURS) ReadingPlanManagerNavigationYoursView.Companion.tryParse(parameters["section"]) else null
      return ReadingPlanManagerPanelArguments(tab, yoursView, panelNavigationArguments)
    }

    fun withoutNavigationTarget(settings: String): String {
      val parameters: ParametersDictionary = ParametersDictionary(settings)
      // Settings for another panel, or with neither key, come back as the original string,
      // untouched rather than re-serialized.
      if (parameters.get("") == "ReadingPlanManager" && (parameters.containsKey("view") || parameters.containsKey("section"))) {
        parameters.remove("view")
        parameters.remove("section")
        return parameters.toString()
      }
      return settings
    }
  }
}
