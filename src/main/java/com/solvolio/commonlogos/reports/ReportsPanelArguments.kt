/*
 * Holds the optional report id, lens, title, template and initial alert kind for opening a reports
 * panel. The reading-panel navigation arguments are passed through to the base class.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate

data class ReportsPanelArguments(
    val reportId: String? = null,
    val lens: String? = null,
    val title: String? = null,
    val template: ReportTemplate? = null,
    val initialAlertKind: String? = null,
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null,
) : ReadingPanelArguments(panelNavigationArguments) {
    /**
     * Builds the arguments without navigation arguments, which are left null.
     */
    constructor(
        reportId: String?,
        lens: String?,
        title: String?,
        template: ReportTemplate?,
        initialAlertKind: String?,
    ) : this(reportId, lens, title, template, initialAlertKind, null)

    /**
     * Only the report id and title count here, so arguments that carry just a lens or a template
     * are still empty.
     */
    val isEmpty get() = reportId.isNullOrEmpty() && title.isNullOrEmpty()
    val isNotEmpty get() = !isEmpty
}
