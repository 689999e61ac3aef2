/*
 * Counts and filters audio-related records for the audio facet. getFacetCounts unions two counts,
 * media records that look like audio and resources tied to an audio source, each narrowed by the
 * other facets' criteria. getResourceFilterForTermId returns the matching where clause for a
 * chosen term, and both paths share one cached resource-id clause.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import android.database.DatabaseUtils
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ValueCount

class AudioFacetSql : FacetSqlBase(), IFacetSql {
    /**
     * Cached `resourceId in (...)` clause; it stays null until first requested, then is reused for
     * the life of this instance.
     */
    private var resourcesWithAudioClause: String? = null

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        // The first branch matches media records by trait text or by a ResourceId ending in AUDIO
        // or containing :AUD. The second matches ids in the cached clause, and both append the
        // same other-facet criteria.
        val sqlStatement = "select 'audio', count(*) from Records where Type Like 'lbx.media%' AND " +
            "(Traits Like '%audio-source%' OR Traits Like '%media-type:audio%' OR " +
            "ResourceId Like '%AUDIO' OR ResourceId Like '%:AUD%') " +
            getOtherFilterCriteria(
                facetContext,
                WherePrefix.AND
            ) +
            " UNION select 'resource', count(*) from Records where ${getResourcesWithAudioClause()} " +
            getOtherFilterCriteria(
                facetContext,
                WherePrefix.AND
            )
        // Zero-count rows are dropped.
        return runSqlToGetCounts(sqlStatement).filter { it.count > 0 }
    }

    suspend fun getResourceFilterForTermId(id: String): SqlStatement {
        if (id == "audio")
            return SqlStatement(
                where = "Type Like 'lbx.media%' AND " +
                    "(Traits Like '%audio-source%' OR " +
                    "Traits Like '%media-type:audio%' OR " +
                    "ResourceId Like '%AUDIO' OR " +
                    "ResourceId Like '%:AUD%') "
            )
        return SqlStatement(where = getResourcesWithAudioClause())
    }

    private suspend fun getResourceIdsWithAudio(): List<String> {
        val sources = libraryCatalog.getAudioInfos(ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TRAITS))
            .toList()
        // A resource is kept when its audio target id equals some info's source id. For example,
        // if X has source id S and Y has target id S, Y's resourceId is returned.
        val sourceIds =
            sources
                .mapNotNull { r -> IResourceInfoUtility.getAudioSourceId(r) }
                .toSet()
        return sources
            .filter { r -> sourceIds.contains(IResourceInfoUtility.getAudioTargetId(r)) }
            .map { r -> r.resourceId }
    }

    private suspend fun getResourcesWithAudioClause(): String {
        if (resourcesWithAudioClause == null) {
            resourcesWithAudioClause = createResourcesWithAudioClause()
        }
        return resourcesWithAudioClause!!
    }

    private suspend fun createResourcesWithAudioClause(): String {
        val resourceIds = getResourceIdsWithAudio()
        // Ids are quoted with sqlEscapeString and comma-joined; with no ids the clause reads
        // `resourceId in () `.
        return "resourceId in (${resourceIds.joinToString { DatabaseUtils.sqlEscapeString(it) }}) "
    }

    companion object
}
