/*
 * Classifies favorites by the command type stored in their appCommand map. It decides which
 * favorites are accepted and which drawable represents each one. Favorites of type "Guides" are
 * further split by their TemplateName entry.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.data.favorites.models.FavoriteItem

class FavoriteTypeHelper {

    companion object {
        private val TAG = "FavoritesHelper"
        private val VALID_TYPES = setOf("Clippings", "Factbook", "ReadingPlan", "Resource", "Search", "Sermon")
        private val VALID_GUIDE_TYPES = setOf("PassageGuide", "ExegeticalGuide", "TextComparison", "TopicGuide", "BibleWordStudy")
    }

    /**
     * Example: type "Guides" with TemplateName "TopicGuide" is valid, while "ComparisonTool" has
     * an icon below but is rejected here. A missing type is null, which is in neither set.
     */
    fun isValidFavorite(favorite: FavoriteItem): Boolean {
        // The cast throws if the entry is present but not a String.
        val type = favorite.appCommand[""] as String?
        return type in VALID_TYPES || ("Guides" == type && favorite.appCommand["TemplateName"] in VALID_GUIDE_TYPES)
    }

    /**
     * Returns null and logs at debug level for any type or guide template without a mapped
     * drawable.
     */
    fun getIconFor(favorite: FavoriteItem): Int? {
        val type = favorite.appCommand[""] as String?
        return when (type) {
            "Clippings" -> R.drawable.ic_menu_clipping_document
            "ComparisonTool" -> R.drawable.ic_text_compare
            "Factbook" -> R.drawable.ic_factbook
            "ReadingPlan" -> R.drawable.ic_menu_reading_plan
            "Resource" -> R.drawable.ic_library
            "Search" -> R.drawable.ic_search
            "Sermon" -> R.drawable.ic_menu_sermon_document
            "Guides" -> {
                // A missing TemplateName is null and reaches the else branch.
                val guideType = favorite.appCommand["TemplateName"] as String?
                when (guideType) {
                    "BibleWordStudy" -> R.drawable.ic_bible_word_study
                    "ExegeticalGuide" -> R.drawable.ic_exegetical_guide
                    "PassageGuide" -> R.drawable.ic_passage_guide
                    "TextComparison" -> R.drawable.ic_text_compare
                    "TopicGuide" -> R.drawable.ic_topic_guide
                    else -> {
                        Log.d(TAG, "No icon for guide type $guideType")
                        null
                    }
                }
            }
            else -> {
                Log.d(TAG, "No icon for Favorite type $type")
                null
            }
        }
    }

}
