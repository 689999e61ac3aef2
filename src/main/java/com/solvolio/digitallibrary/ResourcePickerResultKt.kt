/*
 * Adapts a ResourceInfo into the parcelable picker result, copying each field directly and taking
 * license from its license() call.
 */
package com.solvolio.digitallibrary

fun ResourceInfo.toResourcePickerResult(): ResourcePickerResult {
    return ResourcePickerResult(
        resourceId = this.resourceId,
        version = this.version,
        bestTitle = this.bestTitle,
        bestAbbreviatedTitle = this.bestAbbreviatedTitle,
        supportedPlatforms = this.supportedPlatforms,
        license = this.license(),
        downloadState = this.downloadState,
    )
}
