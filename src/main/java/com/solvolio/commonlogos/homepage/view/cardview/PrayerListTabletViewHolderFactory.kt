/*
 * Builds and binds the tablet layout of a prayer list homepage card: a message, a gray message, up
 * to five prayer rows under a title, a more-prayers line and a completed image. The texts come
 * from the ViewHolder's own PrayerListPresenter, given the card's prayerListDto. Each optional
 * view is shown only when its text is not blank.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.solvolio.commonlogos.databinding.HomepageCardPrayerListTabletBinding
import com.solvolio.commonlogos.homepage.domain.PrayerListHomepageCard
import com.solvolio.commonlogos.homepage.presenter.PrayerListPresenter

object PrayerListTabletViewHolderFactory : CardViewHolder.Factory<PrayerListHomepageCard> {
    class ViewHolder(
        binding: HomepageCardPrayerListTabletBinding
    ) : CardViewHolder<PrayerListHomepageCard>(binding.root) {
        private val presenter = PrayerListPresenter()
        private val prayerListName: TextView = binding.prayerListName
        private val messageView: TextView = binding.message
        private val grayMessageView: TextView = binding.grayMessage
        private val prayersTodayTitle: TextView = binding.prayersTodayTitle
        private val prayersViews: List<TextView> = listOf(
            binding.prayers1,
            binding.prayers2,
            binding.prayers3,
            binding.prayers4,
            binding.prayers5,
        )
        private val morePrayersView: TextView = binding.morePrayers
        private val completedImageView: ImageView = binding.completedImage

        override suspend fun bind(card: PrayerListHomepageCard) {
            super.bind(card)

            prayerListName.text = card.title
            (prayersViews + prayersTodayTitle + morePrayersView).forEach { it.isInvisible = true }
            messageView.updateTextAndVisibility(presenter.getTabletMessage(card.prayerListDto))
            grayMessageView.updateTextAndVisibility(presenter.getGrayTabletMessage(card.prayerListDto))
            // Prayers fill the rows in order, and any past the fifth are dropped; with 7 prayers,
            // indices 5 and 6 are skipped.
            presenter.getTabletPrayers(card.prayerListDto).forEachIndexed { index, prayer ->
                if (index < prayersViews.size) {
                    prayersViews[index].updateTextAndVisibility(prayer)
                }
            }
            // The title copies the first row's visibility after the loop, so it appears only when
            // the first prayer has non-blank text.
            prayersTodayTitle.visibility = prayersViews.first().visibility
            morePrayersView.updateTextAndVisibility(presenter.getTabletMorePrayers(card.prayerListDto))
            completedImageView.isVisible = presenter.isCompleted(card.prayerListDto)
        }

        private fun TextView.updateTextAndVisibility(text: String) {
            // Blank text makes the view INVISIBLE rather than GONE, so it keeps its place in the
            // layout.
            isInvisible = text.isBlank()
            this.text = text
        }
    }

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<PrayerListHomepageCard> {
        return ViewHolder(
            HomepageCardPrayerListTabletBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

}
