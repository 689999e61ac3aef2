/*
 * Builds and binds the phone layout of a prayer list homepage card. Each ViewHolder owns its own
 * PrayerListPresenter. bind passes the card's prayerListDto to it for the message text, the prompt
 * text and whether to show the completed image. The title comes straight from the card.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.solvolio.commonlogos.databinding.HomepageCardPrayerListMobileBinding
import com.solvolio.commonlogos.homepage.domain.PrayerListHomepageCard
import com.solvolio.commonlogos.homepage.presenter.PrayerListPresenter

object PrayerListMobileViewHolderFactory : CardViewHolder.Factory<PrayerListHomepageCard> {

    class ViewHolder(
        binding: HomepageCardPrayerListMobileBinding
    ) : CardViewHolder<PrayerListHomepageCard>(binding.root) {
        private val presenter = PrayerListPresenter()
        private val prayerListName: TextView = binding.prayerListName
        private val messageView: TextView = binding.message
        private val promptView: TextView = binding.prompt
        private val completedImageView: ImageView = binding.completedImage

        override suspend fun bind(card: PrayerListHomepageCard) {
            super.bind(card)
            prayerListName.text = card.title
            messageView.text = presenter.getMobileMessage(card.prayerListDto)
            promptView.text = presenter.getMobilePrompt(card.prayerListDto)
            // isVisible false sets the view to GONE, so a list that is not completed frees the
            // completed image's space instead of leaving a gap.
            completedImageView.isVisible = presenter.isCompleted(card.prayerListDto)
        }
    }

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<PrayerListHomepageCard> {
        return ViewHolder(
            HomepageCardPrayerListMobileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

}
