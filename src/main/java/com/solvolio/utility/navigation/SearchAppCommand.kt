/*
 * Turns a search panel's state (a SearchPanelArguments) into a command that can be saved, restored
 * and opened. loadCore and saveCore move that state to and from a ParametersDictionary, and
 * loadFromLogos4Uri and toLogos4Uri move it to and from a "logos4" URI. executeCore serializes the
 * command and either reuses a similar "Search" worksheet section or adds a new one. Search-kind
 * settings come only from the optional factory; without it they stay null and add nothing to
 * saved, URI or telemetry parameters.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

class SearchAppCommand : AppCommand {
    /**
     * When null, both loadCore and loadFromLogos4Uri leave searchKindSettings null.
     */
    private val searchKindSettingsFactory: ISearchKindSettingsFactory?
    var panelArguments: SearchPanelArguments

    constructor(
        searchKindSettingsFactory: ISearchKindSettingsFactory? = null,
        usePreviousButtonValues: Boolean = false
    ) : super("Search") {
        this.searchKindSettingsFactory = searchKindSettingsFactory
        panelArguments = SearchPanelArguments(
            QuerySettings(),
            usePreviousSearchKind = usePreviousButtonValues,
            usePreviousReferenceRange = usePreviousButtonValues
        )
    }

    /**
     * Delegates to the primary constructor with false flags, then replaces the
     * SearchPanelArguments built there with the one passed in.
     */
    constructor(
        searchKindSettingsFactory: ISearchKindSettingsFactory? = null,
        panelArguments: SearchPanelArguments
    ) : this(searchKindSettingsFactory, false) {
        this.panelArguments = panelArguments
    }

    override suspend fun executeCore() {
        val context = ApplicationUtility.getApplicationContext()
        val workspaceManager = EntryPointAccessors.fromApplication(context, CommonLogosServices::class.java).workspaceManager()
        // A non-null result means an existing Search section is updated and shown; otherwise a new
        // section is added with the same JSON string.
        val worksheetSection = workspaceManager.findSimilarWorksheetSectionOfType("Search")
        val jsonParameters = save().toString()
        if (worksheetSection != null) workspaceManager.updateAndGoToSection(worksheetSection, jsonParameters)
        else workspaceManager.addSection(jsonParameters)
    }

    /**
     * Each flag is true only for the exact string "true"; a missing key or any other value gives
     * false.
     */
    override fun loadCore(parameters: ParametersDictionary) = runBlocking {
        panelArguments.querySettings.load(parameters)
        panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(parameters)
        panelArguments.usePreviousSearchKind = parameters["useprevioussearchkind"] == "true"
        panelArguments.usePreviousReferenceRange = parameters["usepreviousreferencerange"] == "true"
        panelArguments.useTopBibleIfBibleNotSelected = parameters["usetopbibleifbiblenotselected"] == "true"
        // showCookbook is stored under the "isempty" key, here and in saveCore.
        panelArguments.showCookbook = parameters["isempty"] == "true"
        panelArguments.saveSearchMode = parameters["savesearchmode"] == "true"
    }

    override fun saveCore(parameters: ParametersDictionary) {
        panelArguments.querySettings.save(parameters)
        // runBlocking blocks the calling thread until the search-kind settings have been written.
        runBlocking {
            panelArguments.searchKindSettings?.save(parameters)
        }
        // Flags are always written explicitly as "true" or "false", so loadCore restores them
        // exactly.
        parameters.put("useprevioussearchkind", if (panelArguments.usePreviousSearchKind) "true" else "false")
        parameters.put("usepreviousreferencerange", if (panelArguments.usePreviousReferenceRange) "true" else "false")
        parameters.put("usetopbibleifbiblenotselected", if (panelArguments.useTopBibleIfBibleNotSelected) "true" else "false")
        parameters.put("isempty", if (panelArguments.showCookbook) "true" else "false")
        parameters.put("savesearchmode", if (panelArguments.saveSearchMode) "true" else "false")
    }

    suspend fun getUriParameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()
        // Query settings are added first, so a search-kind entry with the same key overwrites the
        // query value.
        parameters.putAll(panelArguments.querySettings.getUriParameters())
        panelArguments.searchKindSettings?.let {
            parameters.putAll(it.getUriParameters())
        }
        return parameters
    }

    suspend fun getTelemetryParameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()
        parameters.putAll(panelArguments.querySettings.getTelemetryParameters())
        panelArguments.searchKindSettings?.let {
            parameters.putAll(it.getTelemetryParameters())
        }
        return parameters
    }

    /**
     * First asks the factory to build settings from the URI. If that yields null, it copies the
     * URI's raw parameters into a dictionary and retries, so a null factory still ends in null.
     */
    fun loadFromLogos4Uri(logosUri: LogosUri) {
        panelArguments.querySettings.loadFromLogos4Uri(logosUri)
        panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(logosUri)
        if (panelArguments.searchKindSettings == null) {
            // fall back to building the settings from the raw URI parameters
            val parameters = ParametersDictionary()
            logosUri.parameters.forEach{ (k, v) -> parameters[k] = v}
            panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(parameters)
        }
    }

    suspend fun toLogos4Uri(): LogosUri {
        val parameters = getUriParameters()
        // Only query and search-kind parameters go into the URI; the panel flags saved by saveCore
        // are left out.
        return LogosUri.build("logos4", "Search", parameters.entries)
    }

    companion object
}
