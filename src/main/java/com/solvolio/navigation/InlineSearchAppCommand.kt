/*
 * Holds the saved state of a resource panel with an inline search and turns it into a
 * ResourcePanelNavigationRequest. Settings are restored through the base load into six string
 * fields. toNavigationRequest opens the resource by id, applies the position and the parsed
 * reference when present, and packs the three search fields into InlineSearchArguments.
 * executeCore does nothing and canExecuteCore returns false, so the command serves only as a
 * carrier between saved parameters and a navigation request.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.utility.ParametersDictionary

/**
 * Command for the Quotation Browser, otherwise known as Inline Search.
 * It cannot be executed; it is restored from saved parameters and turned into a navigation request.
 */
class InlineSearchAppCommand() : AppCommand("Resource") {
    private var resourceId: String? = null
    private var position: String? = null
    private var reference: String? = null
    private var inlineSearchQuery: String? = null
    private var inlineSearchReferenceRanges: String? = null
    private var inlineSearchContextKind: String? = null

    constructor(settings: ParametersDictionary) : this() {
        load(settings)
    }

    fun toNavigationRequest(): ResourcePanelNavigationRequest {
        val request = ResourcePanelNavigationRequest()
        request.resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
        position?.let { request.savedPosition = it }
        reference?.let { request.reference = dataTypeManager.tryLoadReference(it) }
        // Keys and values alternate in this dictionary, and the keys match those used by loadCore
        // and saveCore; null fields are passed through rather than left out.
        request.inlineSearchArgs = InlineSearchArguments.newInstance(com.solvolio.core.utility.collections.ParametersDictionary(
            "InlineSearchQuery", inlineSearchQuery, "ReferenceRanges", inlineSearchReferenceRanges,
            "InlineSearchContextKind", inlineSearchContextKind))
        return request
    }

    override fun executeCore() {}

    override fun loadCore(parameters: ParametersDictionary) {
        inlineSearchQuery = parameters["InlineSearchQuery"] as String?
        inlineSearchReferenceRanges = parameters["ReferenceRanges"] as String?
        inlineSearchContextKind = parameters["InlineSearchContextKind"] as String?
        resourceId = parameters["Id"] as String?
        position = parameters["Position"] as String?
        reference = parameters["Reference"] as String?
    }

    /**
     * Writes the same six keys that loadCore reads, so feeding this output to loadCore restores
     * every field.
     */
    override fun saveCore(parameters: ParametersDictionary) {
        parameters["InlineSearchQuery"] = inlineSearchQuery
        parameters["ReferenceRanges"] = inlineSearchReferenceRanges
        parameters["InlineSearchContextKind"] = inlineSearchContextKind
        parameters["Id"] = resourceId
        parameters["Position"] = position
        parameters["Reference"] = reference
    }

    override fun canExecuteCore() = false

    companion object {
        /**
         * Resolved once, when the companion is first initialized, and shared by all instances for
         * parsing references.
         */
        private val dataTypeManager: IDataTypeManager =
            LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
    }
}
