/*
 * Opens or updates a Factbook worksheet section for a report reference, and can first fetch the
 * report's heading title from the library reports service. executeCore finds the target section.
 * It then either serializes the command at once, or launches a cancellable title lookup. That
 * lookup stores the title on the main thread, serializes, and either routes a Factbook reading
 * panel to openLocation or adds or updates the section. loadCore and saveCore map the fields to
 * parameter keys, and the feature-argument conversions always use the factbook template.
 */
package com.solvolio.navigation

import com.solvolio.utility.coroutine.LogosCoroutineScope
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.data.network.libraryreportsapi.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.model.WorksheetSection

import dagger.hilt.android.EntryPointAccessors

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FactbookAppCommand : AppCommand("Factbook") {
    var reference: String? = null
    var title: String? = null

    var text: String? = null

    var worksheetSectionId: String? = null

    /**
     * Fixed for every instance; saveCore writes its name and both feature-argument conversions use
     * it, so a template is never read from parameters or arguments.
     */
    val template: ReportTemplate = ReportTemplate.factbook

    var openLocation: OpenLocation? = null

    /**
     * Holds the most recent title lookup; executeCore cancels it before starting another, so an
     * earlier lookup cannot overwrite title or the section after a later execution.
     */
    private var titleJob: Job? = null

    private val coroutineScope = LogosCoroutineScope()

    private val libraryReportsClient: LibraryReportsApiClient =
        EntryPointAccessors.fromApplication<NetworkServices>(ApplicationUtility.getApplicationContext())
            .libraryReportsClient()

    override fun executeCore() {
        val workspaceManager =
            EntryPointAccessors.fromApplication<CommonLogosServices>(ApplicationUtility.getApplicationContext())
                .workspaceManager()
        // An explicit id is tried first; when it is null or matches no section, a similar
        // Factbook-type section is used, and null here means a new section is added.
        val worksheetSection: WorksheetSection? =
            worksheetSectionId?.let { workspaceManager.getWorksheetSectionForId(it) }
                ?: workspaceManager.findSimilarWorksheetSectionOfType("Factbook")

        // Fetch the heading title from the library reports service when exactly one of reference and title
        // is set, unless both text and title are set
        if ((reference == null) != (title == null) && (text == null || title == null)) {
            // Example: reference "R" with no title fetches; title "T" with no reference fetches
            // only when text is null; with both or neither set, the lookup is skipped and the else
            // branch runs.
            titleJob?.cancel()
            titleJob =
                coroutineScope.launch {
                    val generateRequestDto =
                        GenerateRequestDto(
                            ReportKeyDto(reference),
                            language = Locale.getDefault().toLanguageTag(),
                            syntaxVersion = ReportsHelper.getSyntaxVersion(),
                            applicationFamily = ReportsHelper.getApplicationFamily(),
                            sections = listOf<SectionInputDto>(
                                SectionInputDto(SectionKind.heading)
                            )
                        )

                    // When the call fails or yields no heading title, the coroutine ends without
                    // saving, routing, adding or updating anything.
                    val response = libraryReportsClient.generate(generateRequestDto)

                    response.getOrNull()?.sections?.let { sections ->
                        val headingSection = sections.firstOrNull { section -> section.kind == SectionKind.heading }
                        val newTitle = headingSection?.heading?.title

                        if (newTitle != null) {
                            // Runs as a child of the lookup coroutine, so cancelling titleJob also
                            // cancels it; title and the workspace manager are touched only on the
                            // main dispatcher.
                            launch(Dispatchers.Main) {
                                // Now that we have a title, save it and update the section
                                title = newTitle
                                // Serialized after title is assigned so the saved Title parameter
                                // carries the fetched heading.
                                val json = save().toString()

                                // Route the Factbook panel into the requested location
                                if (openLocation != null && worksheetSectionId != null) {
                                    val reportsPanelArguments = ReportsPanelArguments(reference, text, newTitle, template)
                                    val readingFeatureArguments = ReadingFeatureArguments(
                                        ReadingPanelKind.FACTBOOK,
                                        reportsPanelArguments,
                                        worksheetSectionId
                                    )
                                    workspaceManager.route(readingFeatureArguments, openLocation!!)
                                } else {
                                    // Treat as a regular section update
                                    if (worksheetSection == null) {
                                        workspaceManager.addSection(json)
                                    } else {
                                        workspaceManager.updateAndGoToSection(worksheetSection, json)
                                    }
                                }
                            }
                        }
                    }
                }
        } else {
            val json = save().toString()

            if (worksheetSection == null) {
                workspaceManager.addSection(json)
            } else {
                workspaceManager.updateAndGoToSection(worksheetSection, json)
            }
        }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // WorksheetSectionId is read here but saveCore does not write it, and openLocation is
        // never loaded, so both come only from direct assignment.
        reference = parameters["Reference"] as String?
        text = parameters["Text"] as String?
        title = parameters["Title"] as String?
        worksheetSectionId = parameters["WorksheetSectionId"] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put("", "Factbook")
        parameters["Reference"] = reference
        parameters["Text"] = text
        parameters["Title"] = title
        parameters["Template"] = template.name
    }

    /**
     * Availability follows the Factbook license flag, read on each call.
     */
    override fun canExecuteCore() = LicenseManager.getInstance().isFactbookFeatureUnlocked

    fun toFeatureArguments() = ReportsPanelArguments(reference, text, title, template)

    companion object {

        // Maps reportId to reference and lens to text; worksheetSectionId and openLocation stay
        // null.
        fun fromFeatureArguments(args: ReportsPanelArguments) =
            FactbookAppCommand().also {
                it.reference = args.reportId
                it.text = args.lens
                it.title = args.title
            }
    }

}
