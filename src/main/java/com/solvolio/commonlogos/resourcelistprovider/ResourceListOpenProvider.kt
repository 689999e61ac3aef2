/*
 * Lists the ids of resources open in the workspace, optionally narrowed to one common resource
 * type. Without a type, the workspace ids pass straight through; with a type, the catalog is asked
 * for type info so each id can be checked. The type is the only state kept, and loadCore and
 * saveCore move it under the ResourceType key.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.workspace.IWorkspaceManager

class ResourceListOpenProvider(
    libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private var resourceType: CommonResourceType? = null,
    localizedTitle: String? = null
) : ResourceListProvider(libraryCatalog, ResourceListType.OPEN, name = "Open", localizedTitle) {

    constructor(
        libraryCatalog: ILibraryCatalog,
        workspaceManager: IWorkspaceManager,
        parameters: ParametersDictionary
    ) : this(libraryCatalog, workspaceManager) {
        load(parameters)
    }

    override suspend fun getResourceIdsCore(): List<String> {
        // A null list and null entries are both dropped, so a workspace with nothing open gives an
        // empty list.
        val openResourceIds = workspaceManager.openResourceIds?.filterNotNull() ?: emptyList()

        if (resourceType == null) return openResourceIds

        // Only the id, type and download state fields are requested, which is enough for the type
        // comparison below.
        val openResourceInfos = libraryCatalog.getResourceInfosForResourceIds(
            resourceIds = openResourceIds,
            fields = ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.TYPE,
                ResourceField.DOWNLOAD_STATE
            )
        )

        // Each info whose common type equals the stored type is kept, and only its id is returned.
        return openResourceInfos
            .filter { resourceInfo -> IResourceInfoUtility.getCommonResourceType(resourceInfo) == resourceType }
            .map { resourceInfo -> resourceInfo.resourceId }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        resourceType =
            parameters["ResourceType"]?.let { resourceTypeName -> CommonResourceType.getByTypeName(resourceTypeName) }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        resourceType?.let { parameters.put("ResourceType", it.toString()) }
    }

    override fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        // With a type set, its enum name is added in parentheses; otherwise the plain label is
        // used.
        val resourceTypeLabel = resourceType?.let { "All Open Books (${it.name})" } ?: "All Open Books"

        parameters.put("Collection", resourceTypeLabel)
    }

    companion object
}
