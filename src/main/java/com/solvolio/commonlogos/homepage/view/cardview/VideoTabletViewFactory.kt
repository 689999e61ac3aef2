/*
 * Builds video cards from the tablet layout binding in the same way the mobile factory does.
 * createViewHolder inflates the binding under the parent without attaching it, and the ViewHolder
 * takes its title, subtitle and thumbnail views straight from that binding.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardVideoTabletBinding
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard

object VideoTabletViewFactory : CardViewHolder.Factory<VideoHomepageCard> {

    class ViewHolder internal constructor(binding: HomepageCardVideoTabletBinding) :
        CardViewHolder<VideoHomepageCard>(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle
        var thumbnail: ImageView = binding.thumbnail

        /**
         * The base bind runs before any view is updated. Then both texts are set, and the
         * thumbnail URL is handed to Glide.
         */
        override suspend fun bind(card: VideoHomepageCard) {
            super.bind(card)
            titleView.text = card.title
            subtitleView.text = card.subtitle
            val thumbnailUrl = card.thumbnailUrl
            Glide.with(itemView.context).load(thumbnailUrl).into(thumbnail)
        }
    }

    /**
     * attachToRoot is false here, so the parent only supplies layout parameters and does not take
     * the view.
     */
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<VideoHomepageCard> {
        return ViewHolder(
            binding = HomepageCardVideoTabletBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
