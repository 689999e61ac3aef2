/*
 * Tablet-layout counterpart of the video card view. It inflates the tablet binding without
 * attaching it to the parent, and its ViewHolder sets the title, subtitle and Glide-loaded
 * thumbnail from a VideoHomepageCard.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardVideoTabletBinding
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard

class VideoTabletViewType : ViewType {
    override fun createViewHolder(parent: ViewGroup): CardViewHolder {
        val binding = HomepageCardVideoTabletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    internal inner class ViewHolder(binding: HomepageCardVideoTabletBinding): CardViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle
        var thumbnail: ImageView = binding.thumbnail

        override fun bind(card: HomepageCard) {
            // Runs the base holder's bind before the fields below are filled.
            super.bind(card)
            titleView.text = card.title
            subtitleView.text = card.subtitle
            // The cast fails with ClassCastException for non-video cards, so only
            // VideoHomepageCard instances may reach this holder.
            val thumbnailUrl = (card as VideoHomepageCard).thumbnailUrl
            Glide.with(view.context)
                .load(thumbnailUrl)
                .into(thumbnail)
        }
    }
}
