/*
 * Holds a resource id, a position, a reference and nested InlineSearchArguments read from a
 * ParametersDictionary, and turns them into a ResourcePanelNavigationRequest. The settings
 * constructor hands the dictionary to load. saveCore writes the same four keys that loadCore
 * reads, storing the nested arguments as the string form of their own dictionary. canExecute
 * always returns false and executeCore does nothing, so toNavigationRequest is the only output.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.IDataTypeManager

/**
 * Provides support for loading an instance of [InlineSearchArguments] and generating a [ResourcePanelNavigationRequest]
 * with the instance populated.
 */
class InlineSearchAppCommand : AppCommand {
    private var resourceId: String? = null
    private var position: String? = null
    private var reference: String? = null
    private var inlineSearchArgs: InlineSearchArguments? = null

    constructor(settings: ParametersDictionary): this() {
        load(settings)
    }

    constructor(): super("Resource")

    /**
     * The resource is opened from resourceId. Position and reference are copied only when
     * non-null, so a missing value leaves the request's own default. The reference string is
     * parsed by the shared data type manager.
     */
    fun toNavigationRequest(): ResourcePanelNavigationRequest {
        return ResourcePanelNavigationRequest().apply {
            resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
            // The qualified this is needed because the apply receiver has properties with the same
            // names.
            this@InlineSearchAppCommand.position?.let { savedPosition = it }
            this@InlineSearchAppCommand.reference?.let { reference = dataTypeManager.tryLoadReference(it) }
            inlineSearchArgs = this@InlineSearchAppCommand.inlineSearchArgs
        }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // This value is itself a serialized ParametersDictionary string, so it is parsed into
        // nested arguments.
        parameters.get("InlineSearchFeatureArguments")?.let {
            inlineSearchArgs = InlineSearchArguments.newInstance(ParametersDictionary(it))
        }
        // A non-string value under these keys would make the cast throw ClassCastException.
        resourceId = parameters.get("Id") as String?
        position = parameters.get("Position") as String?
        reference = parameters.get("Reference") as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put("InlineSearchFeatureArguments", inlineSearchArgs?.save(ParametersDictionary()).toString())
        parameters.put("Id", resourceId)
        parameters.put("Position", position)
        parameters.put("Reference", reference)
    }

    override suspend fun canExecute(): Boolean {
        return false
    }

    override suspend fun executeCore() {}

    companion object {
        /**
         * Fetched once, when the companion is first used, and shared by every instance.
         */
        private val dataTypeManager: IDataTypeManager =
            LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
    }
}
