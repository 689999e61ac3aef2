/*
 * Opens a Factbook report in the workspace, either from a saved or linked command or from reports
 * feature arguments. When no report id is given, one is derived from a legacy reference or from
 * disambiguation text, and this happens in load, save and execute alike. When execution has an id
 * but no title, it fetches the report metadata on the IO dispatcher to fill in the title. It then
 * either routes straight to an open location or writes the serialized command into a Factbook
 * worksheet section. The companion builds commands from reports arguments or Logos URIs.
 */
package com.solvolio.utility.navigation

import android.content.Context

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.GetReportRequestDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.ReportMetadataSettingsDto
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.EntryPointAccessors

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FactbookAppCommand : AppCommand(PANEL_NAME)
{
    /**
     * Stored together with the location by setOpenLocation.
     */
    private var context: Context? = null

    /**
     * Reference and text are only inputs for deriving reportId, with reference taking priority;
     * saveCore does not write either of them.
     */
    var reference: String? = null
    var lens: String? = null
    var text: String? = null
    var title: String? = null
    var reportId: String? = null
    /**
     * Set only through setOpenLocation; when it and worksheetSectionId are both non-null, a
     * fetched report is routed directly instead of through a section.
     */
    private var openLocation: OpenLocation? = null
    var worksheetSectionId: String? = null
    /**
     * Fixed to the factbook template and written by name as the Template parameter; loadCore does
     * not read it back.
     */
    val template: ReportTemplate = ReportTemplate.factbook

    /**
     * Resolved from the application's Hilt entry point on every access rather than cached;
     * licenseManager below works the same way.
     */
    private val libraryReportsClient: LibraryReportsApiClient
        get() {
            val appContext = ApplicationUtility.getApplicationContext()
            val networkServices =
                EntryPointAccessors.fromApplication(appContext, NetworkServices::class.java)
            return networkServices.libraryReportsClient()
        }

    private val licenseManager: ILicenseManager
        get() {
            val appContext = ApplicationUtility.getApplicationContext()
            val resourceDisplayServices =
                EntryPointAccessors.fromApplication(appContext, ResourceDisplayServices::class.java)
            return resourceDisplayServices.licenseManager()
        }

    override suspend fun executeCore() {

        val appContext = ApplicationUtility.getApplicationContext()
        val commonLogosServices =
            EntryPointAccessors.fromApplication(appContext, CommonLogosServices::class.java)
        val workspaceManager = commonLogosServices.workspaceManager()

        // Prefer the section with the given id, otherwise fall back to a similar Factbook section.
        val hostSection = worksheetSectionId?.let { workspaceManager.getWorksheetSectionForId(it) }
            ?: workspaceManager.findSimilarWorksheetSectionOfType(PANEL_NAME)
        // Derivation order is reference first, then text only if reference is null or yields null;
        // with both null, reportId stays null.
        if (this.reportId == null)
        {
            this.reportId = reference?.let { ReportIdUtility.buildReportIdFromLegacyReference(it) }
                ?: text?.let { ReportIdUtility.buildDisambiguationTextReportId(it) }
        }

        // When id and title are both known or both missing, no fetch is needed and the command is
        // stored as it is. The branch below handles an id without a title; a title without an id
        // matches neither branch, so nothing happens.
        if ((this.reportId == null) && (this.title == null) || (this.reportId != null) && (this.title != null))
        {
            val appCommandJson = save().toString()
            // Reuses the host section when one was found, otherwise appends a new section holding
            // the command JSON.
            if (hostSection != null)
            {
                workspaceManager.updateAndGoToSection(hostSection, appCommandJson)
            }
            else
            {
                workspaceManager.addSection(appCommandJson)
            }
        }
        else if (this.reportId != null)
        {
            val licenseManager = this.licenseManager;
            // An unlocked guidebook licence requests the guidebook kind for the same report id.
            val reportKind = if (licenseManager.isGuidebookUnlocked()) ReportKind.guidebook else ReportKind.factbook

            // The network request runs on the IO dispatcher; a null report or missing metadata
            // yields a null title.
            val reportTitle = withContext(Dispatchers.IO) {
                val libraryReportClient = this@FactbookAppCommand.libraryReportsClient

                // The language is the device's default locale as a BCP 47 tag, e.g. en-US.
                val language: String = Locale.getDefault().toLanguageTag()
                val family = ReportsHelper.getApplicationFamily()
                val requestDto = GetReportRequestDto(
                    reportId = this@FactbookAppCommand.reportId!!,
                    reportKind = reportKind,
                    language = language,
                    applicationFamily = family,
                    platform = ApplicationPlatform.android,
                    metadataSettings = ReportMetadataSettingsDto()
                )

                val result = libraryReportClient.getReport(requestDto)
                val report = result.getOrNull()
                val title = report?.metadata?.reportTitle

                title
            }

            // The title is overwritten even when it is null, so the JSON saved below then carries
            // a null Title.
            this.title = reportTitle

            val appCommandJson = save().toString()
            // Routing needs both a location and the section id; otherwise this falls back to the
            // same update-or-add step as the first branch.
            if ((openLocation != null) && (worksheetSectionId != null))
            {
                val reportsPanelArguments = ReportsPanelArguments(reportId, lens, title, template)
                val arguments = ReadingFeatureArguments(ReadingPanelKind.FACTBOOK, reportsPanelArguments, worksheetSectionId)

                workspaceManager.route(arguments, openLocation!!)
            }
            else if (hostSection != null)
            {
                workspaceManager.updateAndGoToSection(hostSection, appCommandJson)
            }
            else
            {
                workspaceManager.addSection(appCommandJson)
            }
        }
    }

    /**
     * Reads the keys written by saveCore plus Reference, Text and WorksheetSectionId, then derives
     * reportId in the same way as executeCore.
     */
    override fun loadCore(parameters: ParametersDictionary)
    {
        reportId = parameters["ReportId"]
        lens = parameters["Lens"]
        reference = parameters["Reference"]
        text = parameters["Text"]
        title = parameters["Title"]
        worksheetSectionId = parameters["WorksheetSectionId"]

        if (reportId == null)
        {
            reportId = reference?.let { ReportIdUtility.buildReportIdFromLegacyReference(it) }
                ?: text?.let { ReportIdUtility.buildDisambiguationTextReportId(it) }
        }
    }

    /**
     * Has a side effect: a missing reportId is derived and stored on the command before it is
     * written. The empty key names the panel type.
     */
    override fun saveCore(parameters: ParametersDictionary)
    {
        parameters[""] = PANEL_NAME

        if (reportId == null)
        {
            reportId = reference?.let { ReportIdUtility.buildReportIdFromLegacyReference(it) }
                ?: text?.let { ReportIdUtility.buildDisambiguationTextReportId(it) }
        }

        parameters.put("ReportId", reportId)
        parameters.put("Lens", lens)
        parameters.put("Title", title)
        parameters.put("Template", template.name)
    }

    override suspend fun canExecute(): Boolean
    {
        return true
    }

    /**
     * The counterpart of fromFeatureArguments; the template is always factbook.
     */
    fun toFeatureArguments(): ReportsPanelArguments {
        return ReportsPanelArguments(reportId, lens, title, template)
    }


    override fun setOpenLocation(location: OpenLocation, context: Context) {
        openLocation = location
        this.context = context
    }

    companion object
    {
        private const val PANEL_NAME = "Factbook"

        // Reference and text are not copied, so the resulting command depends on args.reportId.
        fun fromFeatureArguments(args: ReportsPanelArguments): FactbookAppCommand {
            val cmd = FactbookAppCommand()
            cmd.reportId = args.reportId
            cmd.lens = args.lens
            cmd.title = args.title
            return cmd
        }

        // Accepts two shapes: a factbook segment, matched without regard to case, with id, lens
        // and ref query parameters; or a logosref URI whose segment is itself a factbook
        // reference. Anything else returns null.
        fun fromLogosUri(logosUri: LogosUri): FactbookAppCommand?
        {
            if (logosUri.segment.equals("factbook", ignoreCase = true))
            {
                val appCommand = FactbookAppCommand()
                val parameters = logosUri.parameters
                appCommand.reportId = parameters["id"]
                appCommand.lens = parameters["lens"]
                appCommand.reference = parameters["ref"]
                return appCommand
            }

            if (logosUri.scheme == "logosref" && ResourceUrlUtility.isFactbookReference(logosUri.segment))
            {
                val appCommand = FactbookAppCommand()
                appCommand.reference = logosUri.segment
                return appCommand
            }

            return null
        }
    }
}
