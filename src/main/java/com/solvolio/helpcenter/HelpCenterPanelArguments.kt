package com.solvolio.helpcenter

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.core.utility.collections.ParametersDictionary

/**
 * save writes only the query, so panelNavigationArguments are never persisted; create receives
 * them as a separate argument instead.
 */
data class HelpCenterPanelArguments(
    val query: String = "",
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null
) : ReadingPanelArguments(panelNavigationArguments) {

    /**
     * Saves the arguments to the specified persistence dictionary.
     */
    fun save(parameters: ParametersDictionary) {
        // The empty key holds the tag "HelpCenter"; create never reads it back, only QueryText.
        parameters[""] = "HelpCenter"
        parameters["QueryText"] = query
    }

    /**
     * Converts to a parameters dictionary used for persisting these arguments.
     */
    fun toParametersDictionary(): ParametersDictionary {
        val parametersDictionary = ParametersDictionary()
        save(parametersDictionary)
        return parametersDictionary
    }

    companion object {
        /**
         * Creates help center panel arguments from the specified persistence dictionary.
         *
         * @param params Persistence dictionary. Must not be null.
         * @param panelNavigationArguments Panel navigation arguments.
         */
        fun create(
            params: ParametersDictionary,
            panelNavigationArguments: ReadingPanelNavigationArguments? = null
        ): HelpCenterPanelArguments {
            // A missing QueryText gives an empty query; a stored value that is not a String throws
            // ClassCastException from the cast.
            val query = params["QueryText"] as String? ?: ""

            return HelpCenterPanelArguments(
                query,
                panelNavigationArguments
            )
        }
    }
}
