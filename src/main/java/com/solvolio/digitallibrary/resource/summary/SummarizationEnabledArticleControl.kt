/*
 * Lets an article be picked for summarization only when its indexed length is at least 150. The
 * class is parcelable, so it can be written into a Parcel and rebuilt from one.
 */
package com.solvolio.digitallibrary.resource.summary

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.data.library.models.Article
import com.solvolio.digitallibrary.resource.nearbyarticles.EnabledArticleControl

internal class SummarizationEnabledArticleControl : EnabledArticleControl {
    override fun isEnabled(article: Article): Boolean {
        // An article with indexed length 149 is disabled; lengths of 150 and above are enabled.
        return article.textRange.indexedLength >= MINIMUM_ARTICLE_SIZE
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int written here is read back and discarded by createFromParcel, so the two must
        // stay in step.
        dest.writeInt(1) // SummarizationEnabledArticleControl has no fields
    }

    companion object CREATOR : Parcelable.Creator<SummarizationEnabledArticleControl> {
        override fun createFromParcel(parcel: Parcel): SummarizationEnabledArticleControl {
            parcel.readInt() // SummarizationEnabledArticleControl has no fields
            return SummarizationEnabledArticleControl()
        }

        override fun newArray(size: Int): Array<SummarizationEnabledArticleControl?> {
            return arrayOfNulls(size)
        }

        // Smallest indexed length an article needs to be offered for summarization
        private const val MINIMUM_ARTICLE_SIZE = 150L
    }
}
