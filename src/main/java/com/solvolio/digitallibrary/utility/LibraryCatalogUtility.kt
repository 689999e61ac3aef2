/*
 * Resolves display titles for a resource ID by fetching only the title fields it needs from the
 * shared library catalog. Each lookup returns the ID itself when the catalog has no such resource.
 * The abbreviated-or-full variant runs the abbreviated lookup first and may then query the catalog
 * a second time for the full title.
 */
package com.solvolio.digitallibrary.utility

import com.solvolio.commonlogos.LogosServices
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

object LibraryCatalogUtility {
    suspend fun getAbbreviatedResourceTitle(resourceId: String): String {
        val libraryCatalog = LogosServices.getLibraryCatalog()
        val fields = ResourceFieldSet(
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE
        )
        val resource: IResourceInfo? = libraryCatalog.getResource(resourceId, fields)
        // An unknown resource yields its ID, so the result is never null.
        return if (resource == null) {
            resourceId
        } else {
            IResourceInfoUtility.getBestAbbreviatedTitle(resource)
        }
    }

    /**
     * If abbreviated title is unavailable, return full resource title
     */
    suspend fun getAbbreviatedOrFullResourceTitle(resourceId: String): String {
        val abbreviatedTitle = getAbbreviatedResourceTitle(resourceId)
        // An unknown resource returns its ID here, so the full-title lookup runs only when the ID
        // is blank or the catalog's best abbreviated title is blank.
        if (!abbreviatedTitle.isNullOrBlank()) {
            return abbreviatedTitle
        }
        return getResourceTitle(resourceId)
    }

    suspend fun getResourceTitle(resourceId: String): String {
        val libraryCatalog = LogosServices.getLibraryCatalog()
        val fields = ResourceFieldSet(
            ResourceField.TITLE,
            ResourceField.CUSTOM_TITLE
        )
        val resource: IResourceInfo? = libraryCatalog.getResource(resourceId, fields)
        return if (resource == null) {
            resourceId
        } else {
            IResourceInfoUtility.getBestTitle(resource)
        }
    }
}
