/*
 * Builds and fills the tablet homepage card that shows a Bible next to an optional second
 * resource. createViewHolder inflates the tablet layout and wraps it in ViewHolder, whose bind
 * sets the title and subtitle and then branches on the card's subtype. Every branch shows the
 * Bible's title and cover through showBibleInfo. The commentary and study-Bible branches work out
 * their preferred resource on the IO dispatcher and show its title and cover in the second slot,
 * while the plain Bible branch hides that slot. All catalog lookups go through the single
 * LibraryCatalog fetched when the holder is created.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.CoverImageView
import com.solvolio.commonlogos.databinding.HomepageCardBibleAndAdditionalResourceTabletBinding
import com.solvolio.commonlogos.homepage.domain.BibleAndCommentaryHomepageCard
import com.solvolio.commonlogos.homepage.domain.BibleAndStudyBibleHomepageCard
import com.solvolio.commonlogos.homepage.domain.BibleHomepageCard
import com.solvolio.commonlogos.homepage.domain.BiblicalHomepageCard
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BiblicalCardTabletViewHolderFactory : CardViewHolder.Factory<BiblicalHomepageCard> {
    fun createViewHolder(parent: ViewGroup): CardViewHolder<BiblicalHomepageCard> {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // attaching it here as well would give the view a parent twice.
        val binding = HomepageCardBibleAndAdditionalResourceTabletBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    class ViewHolder(binding: HomepageCardBibleAndAdditionalResourceTabletBinding) :
        CardViewHolder<BiblicalHomepageCard>(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle

        private val coverImageBible: CoverImageView = binding.coverImageBible
        private val coverImageAdditionalResource: CoverImageView = binding.coverImageAdditionalResource

        private val bibleName: TextView = binding.nameBible
        private val resourceName: TextView = binding.nameResource

        /**
         * Fetched once per holder and reused for every later bind of that holder.
         */
        private val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()

        override suspend fun bind(card: BiblicalHomepageCard) {
            super.bind(card)

            titleView.text = card.title
            subtitleView.text = card.subtitle

            // Reset to visible first because holders are reused, and a holder that last showed a
            // Bible-only card left this cover GONE.
            coverImageAdditionalResource.visibility = View.VISIBLE
            when (card) {
                is BibleAndCommentaryHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)
                    // The preferred commentary is computed on the IO dispatcher and the views are
                    // set after control returns to the caller's context; a null result returns
                    // from bind without setting the second name or cover.
                    val commentaryInfo = withContext(Dispatchers.IO) {
                        card.calculatePreferredCommentaryResource()
                    } ?: return
                    resourceName.text = commentaryInfo.title
                    loadResourceImage(libraryCatalog, commentaryInfo.resourceId, coverImageAdditionalResource)
                }
                is BibleAndStudyBibleHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)
                    val studyBibleInfo = withContext(Dispatchers.IO) {
                        card.calculatePreferredStudyBibleResource()
                    } ?: return
                    resourceName.text = studyBibleInfo.title
                    loadResourceImage(libraryCatalog, studyBibleInfo.resourceId, coverImageAdditionalResource)
                }
                is BibleHomepageCard -> {
                    showBibleInfo(card.bibleResourceId)
                    coverImageAdditionalResource.visibility = View.GONE
                }
            }
        }

        private suspend fun showBibleInfo(bibleResourceId: String) {
            // Only the TITLE field is requested. A null info sets the name text to null, which
            // clears it, while the cover is still loaded from the id.
            val bibleResourceInfo = libraryCatalog.getResourceInfo(bibleResourceId, ResourceFieldSet(ResourceField.TITLE))
            bibleName.text = bibleResourceInfo?.title
            loadResourceImage(libraryCatalog, bibleResourceId, coverImageBible)
        }
    }
}
