/*
 * Builds and binds the tablet layout of a lectionary homepage card: the phone card's name, topic
 * and color flag, plus a date line. createViewHolder inflates the binding, and the ViewHolder's
 * bind writes each field from the card's lectionaryCardModel.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardLectionaryTabletBinding
import com.solvolio.commonlogos.homepage.domain.LectionaryHomepageCard

import java.util.Locale

object LectionaryCardTabletViewHolderFactory : CardViewHolder.Factory<LectionaryHomepageCard> {

    class ViewHolder(
        binding: HomepageCardLectionaryTabletBinding,
    ) : CardViewHolder<LectionaryHomepageCard>(binding.root) {
        private val lectionaryNameTextView: TextView = binding.lectionaryName
        private val topicTextView: TextView = binding.topic
        private val colorImageView: ImageView = binding.color
        private val dateTextView: TextView = binding.date

        override suspend fun bind(card: LectionaryHomepageCard) {
            super.bind(card)
            lectionaryNameTextView.text = card.lectionaryCardModel.LectionaryName
            topicTextView.text = card.lectionaryCardModel.Topic
            // The date becomes a weekday name in the device locale when it is 2 to 7 whole days
            // after the current moment, with the millisecond difference truncated to days. For
            // example, 3.5 days ahead gives 3 and a name such as Friday. At 1.9 days ahead the
            // result is 1, so FriendlyDateRenderer's text is used instead.
            dateTextView.text = convertDateToFriendlyDateFormat(card.lectionaryCardModel.Date, Locale.getDefault())
            card.lectionaryCardModel.LiturgicalColor?.takeIf { it.isNotBlank() }?.let { color ->
                itemView.context.resources
                    .getIdentifier("drawable/lectionary_flag_$color", null, itemView.context.packageName)
                    .let { resourceId -> Glide.with(itemView.context).load(resourceId).into(colorImageView) }
            } ?: colorImageView.setImageResource(0)
        }
    }

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<LectionaryHomepageCard> {
        return ViewHolder(
            HomepageCardLectionaryTabletBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
