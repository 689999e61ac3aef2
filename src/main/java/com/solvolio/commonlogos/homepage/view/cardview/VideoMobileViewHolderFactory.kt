/*
 * Creates and binds video cards for the mobile layout. createViewHolder inflates the generated
 * view binding under the parent without attaching it, and the ViewHolder keeps the binding's
 * title, subtitle and thumbnail views. Each bind runs the base bind first, then sets both texts
 * and loads the thumbnail.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardVideoMobileBinding
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard

internal object VideoMobileViewHolderFactory : CardViewHolder.Factory<VideoHomepageCard> {

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<VideoHomepageCard> {
        return ViewHolder(
            binding = HomepageCardVideoMobileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    class ViewHolder internal constructor(binding: HomepageCardVideoMobileBinding) :
        CardViewHolder<VideoHomepageCard>(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle
        val thumbnail: ImageView = binding.thumbnail

        /**
         * The views come from the binding, so no id lookups happen here or at construction.
         */
        override suspend fun bind(card: VideoHomepageCard) {
            super.bind(card)
            titleView.text = card.title
            subtitleView.text = card.subtitle
            // Glide is scoped to the item view's context and loads the URL into the thumbnail
            // view.
            Glide.with(itemView.context).load(card.thumbnailUrl).into(thumbnail)
        }
    }
}
