/*
 * Parcelable check that decides per article whether it counts as enabled, so it can be passed
 * inside a Bundle or Intent.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles

import android.os.Parcelable
import com.solvolio.data.library.models.Article

interface EnabledArticleControl : Parcelable {
    fun isEnabled(article: Article): Boolean
}
