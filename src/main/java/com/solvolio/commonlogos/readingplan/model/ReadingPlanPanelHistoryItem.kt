package com.solvolio.commonlogos.readingplan.model

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.ReadingPlanAppCommand

/**
 * [ReadingPanelHistoryItem] subclass for Reading Plan panels.
 */
class ReadingPlanPanelHistoryItem : ReadingPanelHistoryItem {

  /**
   * Every instance reports READING_PLAN_DOCUMENT; neither constructor assigns a different kind.
   */
  private val panelKind: ReadingPanelKind = ReadingPanelKind.READING_PLAN_DOCUMENT /*

   * This class supports all reading plan views by storing the view's arguments in the history item.
   */
  private lateinit var readingPlanFeatureArguments: ReadingPlanFeatureArguments

  /**
   * Creates a [ReadingPanelHistoryItem] from a title, section ID, navigation source, and
   * reading plan arguments.
   */
  constructor(
      historyTitle: String,
      worksheetSectionId: String,
      navigationSource: NavigationSource,
      readingPlanFeatureArguments: ReadingPlanFeatureArguments
  ) : super(historyTitle, worksheetSectionId, navigationSource) {

    this.readingPlanFeatureArguments = readingPlanFeatureArguments
  }

  /**
   * Creates a [ReadingPanelHistoryItem] from its raw string parameters.
   */
  constructor(params: ParametersDictionary) : super(params) {

    // Arguments are rebuilt from the same dictionary the base class reads, so it must hold the
    // keys that saveToParametersDictionaryCore writes.
    val command = ReadingPlanAppCommand()
    command.load(params)
    readingPlanFeatureArguments = command.toReadingPlanFeatureArguments()
  }

  override fun canNavigate(): Boolean {
    // An item with an empty screen cannot be navigated to.
    return readingPlanFeatureArguments.screen.isNotEmpty()
  }

  override fun getReadingFeatureArguments(): ReadingFeatureArguments =
    ReadingFeatureArguments(this.panelKind,
        this.readingPlanFeatureArguments, this.worksheetSectionId)

  override fun getName(): String =
    NAME

  override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {

    // Base fields go in first, then the command's parameters, then the panel kind, which is
    // written last.
    super.saveToParametersDictionaryCore(dictionary)

    val command = ReadingPlanAppCommand(this.readingPlanFeatureArguments)
    val commandParams = command.save()
    dictionary.putAll(commandParams)

    dictionary.put(PANEL_KIND_KEY, this.panelKind.name)
  }

  companion object {

    private const val NAME = "ReadingPlanPanelHistoryItem"

    private const val PANEL_KIND_KEY = "PanelKind"

    /**
     * The loader and the item's name both use NAME; keep them identical so saved items load back
     * here.
     */
    @JvmStatic
    val LOADER = object : ReadingPanelHistoryItemLoader(NAME) {

      override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem {

        var result: ReadingPanelHistoryItem = if (params != null) {

          ReadingPlanPanelHistoryItem(params)
        } else {
          // Without saved parameters, fall back to a plain reading plan document item.
          ReadingPlanPanelHistoryItem(ParametersDictionary(PANEL_KIND_KEY,
              ReadingPanelKind.READING_PLAN_DOCUMENT.name))
        }

        return result
      }
    }
  }
}
