/*
 * Turns verse-of-the-day cards into views. A subclass supplies the layout resource and
 * createViewHolder inflates it. The nested ViewHolder looks up its title, subtitle and image views
 * once, then fills them on each bind call.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.VerseOfTheDayHomepageCard

/**
 * The layout passed in must contain the title, subtitle and verse_of_the_day_image ids, since the
 * holder looks all three up when it is built.
 */
abstract class VerseOfTheDayViewType(val layout: Int) : CardViewHolder.Factory<VerseOfTheDayHomepageCard> {

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<VerseOfTheDayHomepageCard> {
        // Passing false for attachToRoot lets the parent supply layout parameters but leaves
        // attaching the view to the caller.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    class ViewHolder internal constructor(root: View) :
        CardViewHolder<VerseOfTheDayHomepageCard>(root) {
        val titleView: TextView = root.findViewById(R.id.title)
        val subtitleView: TextView = root.findViewById(R.id.subtitle)
        private var verseImage: ImageView = root.findViewById(R.id.verse_of_the_day_image)

        override suspend fun bind(card: VerseOfTheDayHomepageCard) {
            super.bind(card)
            titleView.text = card.title
            subtitleView.text = card.subtitle
            // When imageUrl is null, no Glide load is started.
            card.imageUrl?.let { url ->
                Glide.with(itemView.context).load(url).into(verseImage)
            }
        }
    }
}
