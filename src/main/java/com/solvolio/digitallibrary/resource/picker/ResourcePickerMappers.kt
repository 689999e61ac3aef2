/*
 * Builds a picker Resource row from an IResourceInfo, taking its title from
 * IResourceInfoUtility.getBestTitle. The row is selected only when selectedResourceId equals its
 * resourceId, and it stays enabled unless isEnabled is false.
 */
package com.solvolio.digitallibrary.resource.picker

import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility

fun IResourceInfo.toResourcePickerModel(
    selectedResourceId: String? = null,
    isEnabled: Boolean = true,
): ResourcePickerModel.Resource {
    return ResourcePickerModel.Resource(
        resourceId = resourceId,
        resourceVersion = version,
        resourceType = type,
        title = IResourceInfoUtility.getBestTitle(this),
        isSelected = selectedResourceId == resourceId,
        isEnabled = isEnabled,
    )
}
