package com.solvolio.digitallibrary

import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A suspend extension method that executes the non-suspend [IKeyLinkManager.keyLink]
 * method on the IO Dispatcher.
 *
 * @param request The request object contains the optional information, found in [KeyLinkRequest],
 * to be passed into the simple key link function.
 *
 * @return The corresponding [KeyLinkResult] after the non-suspend keyLink method is
 * finished executing on the IO dispatcher.
 */
suspend fun IKeyLinkManager.keyLinkSuspend(request: KeyLinkRequest): KeyLinkResult =
  withContext(Dispatchers.IO) { keyLink(request) }

/**
 * This method iterates through milestone indexes in the library catalog to
 * find out if the given resource should be returned for a given key link reference.
 *
 * @param resourceId The id of the resource whose milestone indexes are checked.
 * @param reference The reference to get the data type name of
 * @param openResourceHelper The variable of type IOpenResourceHelper used to get
 * the resource instance.
 * @param libraryCatalog The variable of type ILibraryCatalog used to look up the
 * milestone indexes of the resource.
 *
 * @return The opened resource if one of its milestone indexes has the reference's data type,
 * otherwise null.
 */
suspend fun IKeyLinkManager.getOverrideResource(
  resourceId: String?,
  reference: IDataTypeReference,
  openResourceHelper: IOpenResourceHelper,
  libraryCatalog: ILibraryCatalog
): Resource? {
  // A null resourceId returns before the catalog lookup, so getMilestoneIndexes is only called
  // with a non-null id.
  return if (reference is IBibleReference || resourceId == null) {
    // Bible references never get an override resource.
    null
  } else {
    // The resource is used only if one of its milestone indexes covers the reference's data type.
    val milestoneIndexes = libraryCatalog.getMilestoneIndexes(resourceId)

    // Indexes without a data type are dropped here, so they can never match the reference.
    val topicDataTypes: List<String?> = milestoneIndexes.mapNotNull { it.dataType }
    if (topicDataTypes.contains(reference.dataTypeName)) {
      // The resource is opened only after a data type match; a resource that does not match is
      // never opened.
      openResourceHelper.openResource(resourceId)
    } else {
      null
    }
  }
}
