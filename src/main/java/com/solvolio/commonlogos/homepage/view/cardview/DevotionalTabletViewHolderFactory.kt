package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.databinding.HomepageCardDevotionalTabletBinding
import com.solvolio.commonlogos.homepage.domain.DevotionalHomepageCard

/**
 * Handles the view layout for a devotional card on a medium-screen platform such as a tablet.
 */
object DevotionalTabletViewHolderFactory : CardViewHolder.Factory<DevotionalHomepageCard> {
    /**
     * A class for populating the CoverImageView (cover image and title) of the devotional card.
     */
    class ViewHolder(binding: HomepageCardDevotionalTabletBinding) : CardViewHolder<DevotionalHomepageCard>(binding.root) {
        private val titleView = binding.title
        var coverImage = binding.coverImage

        init {
            // Crop to fill the cover frame. This is set once per holder because every card uses
            // the same scale type.
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override suspend fun bind(card: DevotionalHomepageCard) {
            super.bind(card)
            titleView.text = card.title
            // The cover comes from a catalog lookup by the card's resource id. Bind does not
            // return until that lookup completes.
            CommonLogosServices.getLibraryCatalog().loadResourceImage(card.resourceId, coverImage)
        }
    }

    /**
     * Creates the view holder containing the devotional card.
     */
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<DevotionalHomepageCard> {
        // Inflated without attaching, so adding the view to the parent is left to the caller.
        val binding = HomepageCardDevotionalTabletBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
