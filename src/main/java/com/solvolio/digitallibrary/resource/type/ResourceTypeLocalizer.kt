/*
 * Declares a lookup from a resource-type string to a nullable Android string resource ID.
 */
package com.solvolio.digitallibrary.resource.type

interface ResourceTypeLocalizer {
    fun getLocalizedStringRes(resourceType: String): Int?
}
