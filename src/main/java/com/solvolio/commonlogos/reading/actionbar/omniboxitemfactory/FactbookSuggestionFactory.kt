/*
 * Turns typed text into omnibox items from an autocomplete request and turns a tapped item into
 * report navigation. getItems checks connectivity, fetches suggestions through
 * loadSuggestionsFromQuery, may append a show-all entry, and maps each suggestion to an action
 * item whose click runs navigateToSuggestion. That method records a tracking event and hands
 * ReportsPanelArguments to the presenter. The API client and license manager are looked up once in
 * init and shared by these methods. The settings set the result limit, whether a header is added,
 * whether show-all appears and how the presenter navigates.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.actionbar.OmniboxActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxHeaderListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.collections.prependIfNotEmpty
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteItemDto
import com.solvolio.data.network.libraryreportsapi.models.AutocompletePurpose
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteRequestDto
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteResponseDto
import com.solvolio.data.network.libraryreportsapi.models.ReportIconKind
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale

/**
 * Provides Factbook autocomplete suggestions as omnibox items.
 */
class FactbookSuggestionFactory(
    val presenter: OmniboxPresenter,
    val settings: FactbookSuggestionFactorySettings,
    val context: Context
) : IOmniboxItemFactory {

    /**
     * Read only by loadSuggestionsFromQuery.
     */
    private val libraryReportsClient : LibraryReportsApiClient
    /**
     * Chooses which report kind each autocomplete request asks for.
     */
    private val licenseManager : ILicenseManager

    init {
        // Both services are fetched from application-level Hilt entry points, so the application
        // context is passed rather than the given one.
        val networkServices = EntryPointAccessors.fromApplication(context.applicationContext, NetworkServices::class.java)
        libraryReportsClient = networkServices.libraryReportsClient()

        val resourceDisplayServices = EntryPointAccessors.fromApplication(context.applicationContext, ResourceDisplayServices::class.java)
        licenseManager = resourceDisplayServices.licenseManager()
    }

    companion object {
        private const val TAG = "FactbookSuggestionFactory"
    }

    /**
     * suggestionLimit becomes the request's result limit, addHeader adds a header item, showAll
     * allows the extra show-all entry, and localNavigation is forwarded to
     * presenter.navigateToReport.
     */
    data class FactbookSuggestionFactorySettings(
        val suggestionLimit: Int,
        val addHeader: Boolean,
        val showAll: Boolean,
        val localNavigation: Boolean
    )

    override suspend fun getItems(inputText: String): List<OmniboxListItem> {
        Log.d(TAG, "Factbook get suggestions start")
        /**
         * When offline, no request is made: a long toast is shown and no items are returned.
         */
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(context, R.string.feature_requires_connection, Toast.LENGTH_LONG).show()
            return emptyList()
        }
        val requestResult = loadSuggestionsFromQuery(inputText)
        /**
         * A failed request gives a null result, which becomes an empty list, so no items are
         * shown.
         */
        var suggestions = requestResult?.items ?: emptyList()
        /**
         * The show-all entry needs both the server's hasMore flag and the setting; a null result
         * fails the check.
         */
        if (requestResult?.hasMore == true && settings.showAll) {
            // Its report id is built from the raw input text, so selecting it opens a
            // disambiguation search for what was typed.
            val showAllSuggestion = AutocompleteItemDto(
                ReportKeyDto(ReportIdUtility.buildDisambiguationTextReportId(inputText)),
                context.resources.getString(R.string.reports_search_show_all, inputText),
                ReportIconKind.search,
                emptyList(),
                0.0
            )
            // Reassigns suggestions to a new list with the entry last; with 5 server items,
            // show-all sits at index 5.
            suggestions += showAllSuggestion
        }
        /**
         * The index i is captured per item and later tracked as Selected Index; a missing icon
         * falls back to empty_drawable, and subtitles are joined with ", ".
         */
        val items = suggestions
            .mapIndexed { i, s ->
                OmniboxActionListItem(
                    title = s.title,
                    iconId = ReportsHelper.getSuggestionKindIcon(s.icon.name) ?: R.drawable.empty_drawable,
                    subtitle = s.subtitles.joinToString(", "),
                    action = { navigateToSuggestion(s, inputText, i) }
                )
            }
        /**
         * The header, titled with the Factbook tools string, goes in front of the items.
         */
        val result = if (settings.addHeader) {
            val header = OmniboxHeaderListItem(getString(R.string.tools_factbook))
            items.prependIfNotEmpty(header)
        } else {
            items
        }
        return result

    }

    private suspend fun loadSuggestionsFromQuery(query : String) : AutocompleteResponseDto? {
        // A user with Guidebook unlocked gets guidebook suggestions; everyone else gets factbook
        // ones.
        val template = if (licenseManager.isGuidebookUnlocked()) {
            ReportKind.guidebook
        } else {
            ReportKind.factbook
        }
        // The default locale is sent as a BCP 47 tag, such as "en-US".
        val locale = Locale.getDefault().toLanguageTag()
        val request = AutocompleteRequestDto(query, locale, template, AutocompletePurpose.panelNavigation, settings.suggestionLimit)
        val response = libraryReportsClient.autocomplete(request)
        // Any failure collapses to null here, so the caller shows no error.
        return response.getOrNull()
    }

    private fun navigateToSuggestion(suggestion: AutocompleteItemDto, input: String, selectedIndex: Int) {
        // The panel is given the factbook template in every case, whichever report kind was
        // requested.
        val type = ReportTemplate.factbook
        val reference = ReportIdUtility.getReference(suggestion.reportKey.reportId)
        val disambiguationText = ReportIdUtility.getDisambiguationText(suggestion.reportKey.reportId)
        // When the report id carries no disambiguation text, the suggestion's title is used
        // instead.
        val arguments = ReportsPanelArguments(suggestion.reportKey.reportId, null, disambiguationText ?: suggestion.title, type)
        // The index counts the displayed position, including a show-all entry.
        val trackerMap = mutableMapOf("Input" to input, "Selected Index" to selectedIndex.toString(), "Template" to type.name)
        // Selected Reference is tracked only when the report id yields a reference.
        if (reference != null) {
            trackerMap["Selected Reference"] = reference
        }
        // The tracking event is sent before navigation starts.
        TrackerUtility.sendEventWithMap("Library Reports", "Autocomplete", trackerMap)
        navigateToArguments(arguments)
    }

    private fun navigateToArguments(arguments: ReportsPanelArguments) {
        Log.d(TAG, "Selected Factbook item $arguments")
        presenter.navigateToReport(arguments, settings.localNavigation)
    }

}
