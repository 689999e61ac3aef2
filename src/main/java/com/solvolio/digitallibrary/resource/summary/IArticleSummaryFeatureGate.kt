/*
 * Reports whether summarization is unlocked, for either a resource info or a Resource.
 */
package com.solvolio.digitallibrary.resource.summary

import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.Resource

interface IArticleSummaryFeatureGate {
    suspend fun isUnlocked(resource: IResourceInfo): Boolean
    suspend fun isUnlocked(resource: Resource): Boolean
}
