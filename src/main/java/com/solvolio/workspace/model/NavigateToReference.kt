/*
 * Resolves a reference to a resource through a key-link lookup. It then opens that resource with
 * parameters naming it and the original reference.
 */
package com.solvolio.workspace.model

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.keyLinkSuspend

/**
 * Navigates to a reference
 */
suspend fun WorkspaceManager.navigateToReference(reference: IDataTypeReference) {
    val keyLinkManager = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
    val keyLinkRequest = KeyLinkRequest(reference, null, true, true)
    val result = keyLinkManager.keyLinkSuspend(keyLinkRequest)
    // If the result has no text range or resource, resourceId stays null and no navigation
    // happens.
    val resourceId = result.textRange?.resource?.resourceId?.let { libraryCatalog.normalizeResourceId(it) }
    if (resourceId != null) {
        val parameters = ParametersDictionary()
        // The unnamed entry holds the same slot that navigateToResourceFromUri fills with the URI
        // segment.
        parameters.put("", "Resource")
        parameters.put("Id", resourceId)
        // The reference is serialized so it can travel as a string parameter.
        parameters.put("Reference", reference.saveToString())
        navigateToResource(resourceId, parameters, null, null)
    }
}
