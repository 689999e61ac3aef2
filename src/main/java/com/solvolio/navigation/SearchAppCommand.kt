/*
 * Describes a search request whose state lives in a SearchPanelArguments: query settings, optional
 * search-kind settings built by an optional factory, and four boolean flags. loadCore fills that
 * state from current keys or from a legacy form marked by FilterSerialized. saveCore writes it
 * back, and executeCore hands the string form of save() to the workspace manager. The same state
 * also maps to and from a logos4 URI.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.LogosUri
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

class SearchAppCommand : AppCommand {

    var panelArguments: SearchPanelArguments
    /**
     * When null, each path that builds search-kind settings sets them to null.
     */
    private val searchKindSettingsFactory: ISearchKindSettingsFactory?

    constructor(
        searchKindSettingsFactory: ISearchKindSettingsFactory? = null,
        usePreviousButtonValues: Boolean = false) : super("Search") {
            this.searchKindSettingsFactory = searchKindSettingsFactory
            this.panelArguments = SearchPanelArguments(
                querySettings = QuerySettings(),
                usePreviousSearchKind = usePreviousButtonValues,
                usePreviousReferenceRange = usePreviousButtonValues)
    }

    /**
     * The delegated constructor builds default arguments first; they are then replaced wholesale,
     * so usePreviousButtonValues has no effect here.
     */
    constructor(searchKindSettingsFactory: ISearchKindSettingsFactory? = null, panelArguments: SearchPanelArguments)
        : this(searchKindSettingsFactory, false) {

        this.panelArguments = panelArguments
    }

    override fun executeCore() {
        val appContext = ApplicationUtility.getApplicationContext()
        val services = EntryPointAccessors.fromApplication(appContext, CommonLogosServices::class.java)
        val workspaceManager = services.workspaceManager()
        var section = workspaceManager.findSimilarWorksheetSectionOfType("Search")
        var command = save().toString()
        if (section != null) {
            workspaceManager.updateAndGoToSection(section, command)
        }
        else {
            workspaceManager.addSection(command)
        }
    }

    override fun loadCore(parameters: ParametersDictionary) {

        val coreParameters = com.solvolio.core.utility.collections.ParametersDictionary(parameters.entries)
        // runBlocking makes the caller's thread wait until the whole load, including any
        // suspending work in the settings calls, is done.
        runBlocking {
            when {
                // Legacy parameters: only the query text and the syntax (renamed from SearchSyntax
                // to SyntaxVersion) reach the query settings, the four flags keep their current
                // values, and search-kind settings are still built from every parameter.
                parameters.containsKey("FilterSerialized") -> {
                    // Populate the QuerySettings from the legacy search parameters.
                    var upgradeParms = com.solvolio.core.utility.collections.ParametersDictionary().run {
                        put(
                            "QueryText",
                            parameters["QueryText"]
                        )
                        put("SyntaxVersion", parameters["SearchSyntax"])
                        this
                    }
                    panelArguments.querySettings.load(upgradeParms)
                    panelArguments.searchKindSettings =
                        searchKindSettingsFactory?.newSettings(
                            coreParameters
                        )
                }

                else -> {
                    panelArguments.querySettings.load(coreParameters)
                    panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(
                        coreParameters
                    )
                    // Each flag is true only for the exact lowercase string "true"; a missing key
                    // or "True" yields false.
                    panelArguments.usePreviousSearchKind =
                        parameters["useprevioussearchkind"] == "true"
                    panelArguments.usePreviousReferenceRange =
                        parameters["usepreviousreferencerange"] == "true"
                    panelArguments.useTopBibleIfBibleNotSelected =
                        parameters["usetopbibleifbiblenotselected"] == "true"
                    panelArguments.showCookbook = parameters["isempty"] == "true"
                }
            }
        }
    }

    /**
     * Query settings write first and search-kind settings second into one dictionary, so a key
     * both write ends up with the search-kind value before everything is copied into parameters.
     */
    override fun saveCore(parameters: ParametersDictionary) {
        val savedParameters = com.solvolio.core.utility.collections.ParametersDictionary()
        panelArguments.querySettings.save(savedParameters)
        runBlocking { panelArguments.searchKindSettings?.save(savedParameters) }
        parameters.putAll(savedParameters)
        parameters.put("useprevioussearchkind", if (panelArguments.usePreviousSearchKind) "true" else "false")
        parameters.put("usepreviousreferencerange", if (panelArguments.usePreviousReferenceRange) "true" else "false")
        parameters.put("usetopbibleifbiblenotselected", if (panelArguments.useTopBibleIfBibleNotSelected) "true" else "false")
        parameters.put("isempty", if (panelArguments.showCookbook) "true" else "false")
    }

    override fun canExecuteCore(): Boolean {
        return true
    }

    /**
     * Built fresh on every read, blocking on the search-kind call; for a key present in both
     * sources, the search-kind value replaces the query value because it is added last.
     */
    val uriParameters: Map<String, String>
        get() {
            val parameters = mutableMapOf<String, String>()
            parameters.putAll(panelArguments.querySettings.getUriParameters())
            panelArguments.searchKindSettings?.let { parameters.putAll(runBlocking { it.getUriParameters() }) }
            return parameters
        }

    val telemetryParameters: Map<String, String>
        get() {
            val parameters = mutableMapOf<String, String>()
            parameters.putAll(panelArguments.querySettings.getTelemetryParameters())
            panelArguments.searchKindSettings?.let { parameters.putAll(runBlocking { it.getTelemetryParameters() }) }
            return parameters
        }

    /**
     * The URI reaches the core LogosUri through its string form. If the factory builds no settings
     * from it, the raw parameters are tried instead; with no factory both attempts leave null.
     */
    fun loadFromLogos4Uri(logosUri: LogosUri) {
        val coreLogosUri = com.solvolio.core.utility.LogosUri(logosUri.toString())
        panelArguments.querySettings.loadFromLogos4Uri(coreLogosUri)
        panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(coreLogosUri)

        if (panelArguments.searchKindSettings == null) {
            val searchKindParameters = com.solvolio.core.utility.collections.ParametersDictionary()
            logosUri.parameters.entries.forEach {
                searchKindParameters.put(it.key, it.value)
            }
            panelArguments.searchKindSettings = searchKindSettingsFactory?.newSettings(searchKindParameters)
        }
    }

    /**
     * Builds a logos4 Search URI from uriParameters, so only what that map holds survives the trip
     * back through loadFromLogos4Uri.
     */
    fun toLogos4Uri() : LogosUri {
        return LogosUri.build(
            "logos4",
            "Search",
            this.uriParameters.entries)
    }

    companion object {}
}
