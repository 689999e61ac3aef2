/*
 * Builds and binds the phone layout of a lectionary homepage card. createViewHolder inflates the
 * binding and wraps it in a ViewHolder. Its bind fills in the lectionary name and topic, then
 * shows a liturgical color flag. The flag drawable is found by name at bind time, from a drawable
 * named lectionary_flag_ followed by the color string.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvolio.commonlogos.databinding.HomepageCardLectionaryMobileBinding
import com.solvolio.commonlogos.homepage.domain.LectionaryHomepageCard

object LectionaryCardMobileViewHolderFactory : CardViewHolder.Factory<LectionaryHomepageCard> {

    class ViewHolder(
        binding: HomepageCardLectionaryMobileBinding,
    ) : CardViewHolder<LectionaryHomepageCard>(binding.root) {
        private val lectionaryNameTextView: TextView = binding.lectionaryName
        private val topicTextView: TextView = binding.topic
        private val colorImageView: ImageView = binding.color

        override suspend fun bind(card: LectionaryHomepageCard) {
            super.bind(card)
            lectionaryNameTextView.text = card.lectionaryCardModel.LectionaryName
            topicTextView.text = card.lectionaryCardModel.Topic
            // A null or blank color skips the lookup and clears the image, so the holder does not
            // keep the flag from an earlier bind. For a color of "red", the looked-up name is
            // drawable/lectionary_flag_red.
            card.lectionaryCardModel.LiturgicalColor?.takeIf { it.isNotBlank() }?.let { color ->
                itemView.context.resources
                    .getIdentifier("drawable/lectionary_flag_$color", null, itemView.context.packageName)
                    .let { resourceId -> Glide.with(itemView.context).load(resourceId).into(colorImageView) }
            } ?: colorImageView.setImageResource(0)
        }
    }

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<LectionaryHomepageCard> {
        // Inflating with attachToParent false lets the parent supply layout parameters while
        // leaving attachment of the view to the caller.
        return ViewHolder(
            HomepageCardLectionaryMobileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
