/*
 * Declares a suspending lookup that returns a nullable list of strings for a CommonResourceType.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.solvolio.data.library.models.CommonResourceType

interface IPreferredResourceListManager {
    suspend fun getPrioritizedResources(resourceType: CommonResourceType): List<String>?
}
