/*
 * Builds and binds the mobile homepage card that shows a Bible's cover and name, optionally beside
 * a second resource such as a commentary or study Bible. The factory inflates the layout and wraps
 * it in ViewHolder. bind sets the title and subtitle, then branches on the card's concrete type.
 * Each branch shows the Bible's title and cover from the library catalog; the two paired card
 * types also compute their preferred second resource on the IO dispatcher before filling the
 * second name and cover.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.databinding.HomepageCardBibleAndAdditionalResourceMobileBinding
import com.solvolio.commonlogos.homepage.domain.BibleAndCommentaryHomepageCard
import com.solvolio.commonlogos.homepage.domain.BibleAndStudyBibleHomepageCard
import com.solvolio.commonlogos.homepage.domain.BibleHomepageCard
import com.solvolio.commonlogos.homepage.domain.BiblicalHomepageCard
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BiblicalCardMobileViewHolderFactory : CardViewHolder.Factory<BiblicalHomepageCard> {

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<BiblicalHomepageCard> {
        // Passing false leaves the inflated root unattached, so parent only supplies layout
        // parameters.
        val binding = HomepageCardBibleAndAdditionalResourceMobileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    class ViewHolder(
        binding: HomepageCardBibleAndAdditionalResourceMobileBinding
    ) : CardViewHolder<BiblicalHomepageCard>(binding.root) {

        override val titleView: TextView = binding.title

        override val subtitleView: TextView = binding.subtitle

        private val coverImageBible = binding.coverImageBible
        /**
         * This slot holds the second cover for both commentary and study Bible cards.
         */
        private val coverImageCommentary = binding.coverImageAdditionalResource
        private val bibleName = binding.nameBible
        private val resourceName = binding.nameResource
        /**
         * Fetched once when the holder is built and reused by every bind and showBibleInfo call.
         */
        private val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()

        override suspend fun bind(card: BiblicalHomepageCard) {
            super.bind(card)

            titleView.text = card.title
            subtitleView.text = card.subtitle

            when (card) {
                is BibleAndCommentaryHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)

                    // Runs off the main thread. A null result ends bind here, so this call leaves
                    // resourceName and coverImageCommentary as they were.
                    val preferredCommentaryResource = withContext(Dispatchers.IO) {
                        card.calculatePreferredCommentaryResource()
                    } ?: return

                    resourceName.text = preferredCommentaryResource.title
                    // Set visible explicitly because the Bible-only branch hides this same view.
                    coverImageCommentary.isVisible = true
                    loadResourceImage(libraryCatalog, preferredCommentaryResource.resourceId, coverImageCommentary)
                }

                is BibleAndStudyBibleHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)

                    // Same early return as the commentary branch when no study Bible is found.
                    val preferredStudyBible = withContext(Dispatchers.IO) {
                        card.calculatePreferredStudyBibleResource()
                    } ?: return

                    resourceName.text = preferredStudyBible.title
                    coverImageCommentary.isVisible = true
                    loadResourceImage(libraryCatalog, preferredStudyBible.resourceId, coverImageCommentary)
                }

                is BibleHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)
                    // Only the cover is hidden; resourceName keeps its current text.
                    coverImageCommentary.isVisible = false
                }
            }
        }

        private suspend fun showBibleInfo(bibleResourceId: String) {
            // Requests only the TITLE field. A null result blanks bibleName, and the cover still
            // loads.
            val bibleInfo = libraryCatalog.getResourceInfo(bibleResourceId, ResourceFieldSet(ResourceField.TITLE))
            bibleName.text = bibleInfo?.title
            loadResourceImage(libraryCatalog, bibleResourceId, coverImageBible)
        }
    }
}
