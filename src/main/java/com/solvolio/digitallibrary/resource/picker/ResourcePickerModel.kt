/*
 * Defines the two row kinds the picker adapter shows: a stateless Placeholder object and a
 * Resource data class, whose equality the adapter's diffing relies on.
 */
package com.solvolio.digitallibrary.resource.picker

sealed interface ResourcePickerModel {
    object Placeholder : ResourcePickerModel

    data class Resource(
        val resourceId: String,
        val resourceVersion: String,
        val resourceType: String,
        val title: String,
        val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
    ) : ResourcePickerModel
}
