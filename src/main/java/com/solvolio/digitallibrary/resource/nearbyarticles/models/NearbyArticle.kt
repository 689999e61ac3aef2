/*
 * Entries of the nearby-article list: a loaded article with its enabled flag, or a loading
 * placeholder.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles.models

import com.solvolio.data.library.models.Article

sealed interface NearbyArticle {
    data class Item(
        val article: Article,
        val isEnabled: Boolean,
    ) : NearbyArticle

    object Placeholder : NearbyArticle
}
