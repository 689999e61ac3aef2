/*
 * Holds a search query and its syntax version and converts them to and from three forms. The first
 * is a parameter dictionary keyed QueryText and SyntaxVersion, the second a URI map keyed q and
 * syntax, and the third a telemetry map that carries only the query. hasSameParams compares two
 * instances through the dictionaries that save produces.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary

/**
 * Search query and its syntax version.
 */
class QuerySettings {
    var query: String? = null
    var syntaxVersion: SearchSyntaxVersion = SearchSyntaxVersion.CURRENT_VERSION

    constructor(
        query: String? = null,
        syntaxVersion: SearchSyntaxVersion = SearchSyntaxVersion.CURRENT_VERSION
    ) {
        this.query = query
        this.syntaxVersion = syntaxVersion
    }

    fun load(parameters: ParametersDictionary) {
        // The query is overwritten on every load and becomes null when QueryText is absent, while
        // syntaxVersion keeps its prior value unless SyntaxVersion is present.
        query = parameters["QueryText"] as String?
        (parameters["SyntaxVersion"] as String?)?.let {
            syntaxVersion = SearchSyntaxVersion.from(it)
        }
    }

    fun save(parameters: ParametersDictionary) {
        // A null query writes no QueryText key.
        query?.let { parameters["QueryText"] = it }
        parameters["SyntaxVersion"] = syntaxVersion.value
    }

    fun loadFromLogos4Uri(logosUri: LogosUri) {
        query = logosUri.parameters["q"]
        syntaxVersion = SearchSyntaxVersion.from(logosUri.parameters["syntax"])
    }

    fun getUriParameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()

        query?.let { parameters["q"] = it }
        parameters["syntax"] = syntaxVersion.value

        return parameters
    }

    fun getTelemetryParameters(): Map<String, String> {
        val parameters = mutableMapOf<String, String>()

        query?.let { parameters["Query"] = it }

        return parameters
    }

    /**
     * Returns `true` if both objects have the same logical parameters.
     */
    fun hasSameParams(other: QuerySettings?): Boolean {
        if (other == null) {
            return false
        }
        val parameters = ParametersDictionary()
        val otherParameters = ParametersDictionary()
        save(parameters)
        other.save(otherParameters)
        // Equality rests on the saved keys, so two instances with null queries and the same syntax
        // version compare equal.
        return parameters.toMap() == otherParameters.toMap()
    }

    companion object
}
