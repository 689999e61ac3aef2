package com.solvolio.commonlogos.clippings

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

/**
 * Helpers that answer clipping questions from the library catalog, keyed by resource id.
 */
object ClippingsUtilities {
    /**
     * Given a resourceId, get the resource title or another usable title
     * @param resourceId the resourceId of the resource in question
     * @return the title of the resource
     */
    suspend fun getResourceBestTitle(resourceId: String?): String {
        val libraryCatalog = CommonLogosServices.getLibraryCatalog()
        // Returns an empty string instead of null when the catalog gives no short title.
        return libraryCatalog.getShortTitle(resourceId) ?: ""
    }

    /**
     * Checks if a resourceId belongs to a resource in the User's library
     * @resourceId String representing the ID of the resource
     * @return boolean indicating whether or not the resourceId corresponds
     *                 to a resource in the User's Library
     */
    suspend fun isValidResource(resourceId: String?): Boolean {
        // A null id is invalid without a catalog lookup.
        if (resourceId == null) {
            return false;
        }

        val resourceInfo = getResourceInfo(resourceId)

        // if resource info isn't null, then it's valid
        return resourceInfo != null
    }

    private suspend fun getResourceInfo(resourceId: String): IResourceInfo? {
        // The lookup uses the normalized id, not the raw one passed in.
        val standardizedResourceId = LogosServices.getLibraryCatalog().normalizeResourceId(resourceId)

        // Only title fields are requested; isValidResource checks only whether any info comes
        // back.
        val defaultResourceFieldSet = ResourceFieldSet(
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE,
            ResourceField.CUSTOM_TITLE
        )

        val libraryCatalog = CommonLogosServices.getLibraryCatalog()
        val resourceInfo =
            libraryCatalog.getResource(standardizedResourceId, defaultResourceFieldSet)

        return resourceInfo
    }
}
