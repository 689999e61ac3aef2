/*
 * Keeps a reading-panel history entry for a report: panel kind, report id, title and
 * ReportTemplate, plus the base history fields. Items come from explicit values or from a
 * ParametersDictionary, and saveToParametersDictionaryCore writes back the keys the dictionary
 * constructor reads, so LOADER can rebuild a saved item. getReadingFeatureArguments turns the
 * fields into panel arguments, and locationEquals compares them.
 */
package com.solvolio.commonlogos.reports

import com.google.common.base.Objects
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate

class ReportsPanelHistoryItem : ReadingPanelHistoryItem {
    private val panelKind: ReadingPanelKind
    private val reportId: String?
    private val title: String?
    private val template: ReportTemplate

    constructor(historyTitle: String,
                worksheetSectionId: String,
                navigationSource: NavigationSource,
                panelKind: ReadingPanelKind,
                reportId: String?,
                title: String,
                template: ReportTemplate
    ) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelKind = panelKind
        this.reportId = reportId
        this.title = title
        this.template = template
    }

    constructor(parameters: ParametersDictionary) : super(parameters) {
        // A stored PanelKind of REPORTS is read as FACTBOOK. A missing PanelKind fails
        // checkNotNull, and an unknown name makes valueOf throw.
        @Suppress("NAME_SHADOWING")
        val panelKind = parameters["PanelKind"] as String?
        this.panelKind = ReadingPanelKind.valueOf(if (panelKind == "REPORTS") "FACTBOOK" else checkNotNull(panelKind))
        // ReportId wins when present. Otherwise the id comes from Reference, then from Text, each
        // tried only if the earlier steps give null, and it stays null if none apply.
        reportId = parameters["ReportId"] as String?
            ?: (parameters["Reference"] as String?)?.let(ReportIdUtility::buildReportIdFromLegacyReference)
            ?: (parameters["Text"] as String?)?.let(ReportIdUtility::buildDisambiguationTextReportId)
        // A missing Template falls back to ReportTemplate.unknown, while an unrecognised name
        // makes valueOf throw.
        title = parameters["Title"] as String?
        template = (parameters["Template"] as String?)
            ?.let(ReportTemplate::valueOf)
            ?: ReportTemplate.unknown
    }

    /**
     * lens is always null here, and the base worksheetSectionId becomes the target section.
     */
    override fun getReadingFeatureArguments(): ReadingFeatureArguments =
        ReadingFeatureArguments(
            panelKind = panelKind,
            panelArguments = ReportsPanelArguments(
                reportId = reportId,
                lens = null,
                title = title,
                template = template
            ),
            targetWorksheetSectionId = worksheetSectionId
        )

    override fun getName(): String = "ReportsPanelHistoryItem"

    /**
     * ReportId and Title are written only when non-null. Reference and Text are never written, so
     * a reloaded item reads its id straight from ReportId.
     */
    override fun saveToParametersDictionaryCore(dic: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dic)
        dic?.put("PanelKind", panelKind.name)
        reportId?.let { dic?.put("ReportId", it) }
        title?.let { dic?.put("Title", it) }
        dic?.put("Template", template.name)
    }

    /**
     * Past the equality and exact-class checks, only the four fields declared here are compared.
     */
    override fun locationEquals(other: ReadingPanelHistoryItem): Boolean {
        if (this == other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ReportsPanelHistoryItem
        if (!Objects.equal(panelKind, that.panelKind)) return false
        if (!Objects.equal(reportId, that.reportId)) return false
        return Objects.equal(title, that.title) &&
               template == that.template
    }

    override fun canNavigate(): Boolean = true

    companion object {
        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object: ReadingPanelHistoryItemLoader("ReportsPanelHistoryItem") {
            // Null parameters give an item whose dictionary holds only PanelKind FACTBOOK, so the
            // report id and title are null and the template is unknown.
            override fun load(parameters: ParametersDictionary?): ReadingPanelHistoryItem =
                parameters?.let(::ReportsPanelHistoryItem)
                ?: ReportsPanelHistoryItem(ParametersDictionary("PanelKind", "FACTBOOK"))
        }
    }
}
