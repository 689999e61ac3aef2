/*
 * Phone-layout card view. createViewHolder inflates the video card layout without attaching it to
 * the parent, leaving attachment to the caller. The ViewHolder fills in the title and subtitle and
 * uses Glide to load the card's thumbnail URL into the image.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardVideoMobileBinding
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard

class VideoMobileViewType: ViewType {

    override fun createViewHolder(parent: ViewGroup): CardViewHolder {
        val binding = HomepageCardVideoMobileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    internal inner class ViewHolder(binding: HomepageCardVideoMobileBinding): CardViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle
        var thumbnail: ImageView = binding.thumbnail

        /**
         * Sets the text fields directly without calling super.bind first.
         */
        override fun bind(card: HomepageCard) {
            titleView.text = card.title
            subtitleView.text = card.subtitle
            // The cast throws ClassCastException for any card that is not a VideoHomepageCard, so
            // this view type must only be paired with video cards.
            val thumbnailUrl = (card as VideoHomepageCard).thumbnailUrl
            Glide.with(view.context)
                .load(thumbnailUrl)
                .into(thumbnail)
        }
    }
}
