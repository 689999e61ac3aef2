/*
 * Builds the audio facet. AudioFacetSql counts the values within a FacetContext, and each counted
 * value becomes a FacetTerm with a localized label and the SQL filter that selects matching
 * resources. getFacetTermFromId is the one path from an id to a term, both for the counted list
 * and for direct callers.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.commonlogos.library.resources.facet.model.sql.AudioFacetSql

class AudioFacetCategory : FacetCategory {
    companion object {
        /**
         * A single query helper in the companion is shared by every instance of this category.
         */
        private val audioFacetSql = AudioFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.AUDIO

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val facetCounts = audioFacetSql.getFacetCounts(facetContext)
        // The result keeps the order and length of the rows from getFacetCounts, and each row's
        // count is passed on unchanged.
        return facetCounts.map { facetTermCountSql ->
            val facetTerm = getFacetTermFromId(facetTermCountSql.value)
            FacetTermCount(facetTerm, facetTermCountSql.count)
        }
    }

    suspend fun getFacetTermFromId(id: String) : FacetTerm {
        val label: String = getLabel(id)
        val resourceFilter: SqlStatement = audioFacetSql.getResourceFilterForTermId(id)

        return FacetTerm(FacetCategoryType.AUDIO, id, label, resourceFilter)
    }

    private fun getLabel(id: String): String {
        // Only the exact id "audio" gets the audiobooks label; every other id, even an unexpected
        // one, gets the resources-with-audio label.
        return when(id) {
            "audio" -> getString(R.string.library_facet_audio_audiobooks)
            else -> getString(R.string.library_facet_audio_resources_with_audio)
        }
    }
}
