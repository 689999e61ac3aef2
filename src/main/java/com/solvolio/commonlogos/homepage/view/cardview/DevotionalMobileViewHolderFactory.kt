package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.databinding.HomepageCardDevotionalMobileBinding
import com.solvolio.commonlogos.homepage.domain.DevotionalHomepageCard

/**
 * Handles the view layout for a devotional card on a small-screen platform such as a mobile phone.
 */
object DevotionalMobileViewHolderFactory : CardViewHolder.Factory<DevotionalHomepageCard> {
    /**
     * A class for populating the CoverImageView (cover image and title) of the devotional card.
     */
    class ViewHolder(binding: HomepageCardDevotionalMobileBinding) : CardViewHolder<DevotionalHomepageCard>(binding.root) {
        private val titleView = binding.title
        var coverImage = binding.coverImage

        init {
            // Crop to fill the cover frame instead of letterboxing. This is set once because it
            // does not vary per card.
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override suspend fun bind(card: DevotionalHomepageCard) {
            super.bind(card)
            // The title comes from the card, not from the catalog.
            titleView.text = card.title

            // Suspends until the catalog lookup returns, then passes the result to the cover view.
            CommonLogosServices.getLibraryCatalog().loadResourceImage(card.resourceId, coverImage)
        }
    }

    /**
     * Creates the view holder containing the devotional card.
     */
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<DevotionalHomepageCard> {
        val binding = HomepageCardDevotionalMobileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
