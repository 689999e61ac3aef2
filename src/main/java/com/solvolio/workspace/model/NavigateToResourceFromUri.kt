/*
 * Opens a resource described by a parsed URI. It normalizes the id, copies the URI's segment and
 * parameters into a dictionary, and passes along the request's target worksheet section.
 */
package com.solvolio.workspace.model

import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary

suspend fun WorkspaceManager.navigateToResourceFromUri(
  requestedResourceId: String,
  logosUri: LogosUri,
  request: ReadingFeatureArguments,
  updateHistoryAndLinkset: Boolean,
  linkSet: LinkSetValue?
) {
  val resourceId = libraryCatalog.normalizeResourceId(requestedResourceId)
  val parameters = ParametersDictionary()
  // The segment goes under the unnamed key and is skipped when null.
  logosUri.segment?.let { parameters.put("", it) }
  logosUri.parameters.forEach { parameters.put(it.key, it.value) }
  // The target section id becomes the page identifier.
  val pageIdentifier = request.targetWorksheetSectionId
  navigateToResource(resourceId, parameters, pageIdentifier, updateHistoryAndLinkset, linkSet)
}
