/*
 * Inflates a Christian history card from the layout a subclass passes in, such as the mobile and
 * tablet objects, and wraps it in a holder that fills its views. The holder looks up its four
 * views once, when it is built, so every layout given must contain the subtitle, description,
 * title and image ids; bind then copies the card's text and loads its image.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.ChristianHistoryHomepageCard

/**
 * Handles the view layout for a Christian history card.
 */
abstract class ChristianHistoryViewType(val layout: Int) : CardViewHolder.Factory<ChristianHistoryHomepageCard> {
    /**
     * Creates a ChristianHistoryViewHolder.
     */
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<ChristianHistoryHomepageCard> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching to the parent, while the parent still supplies layout
        // params.
        val view = layoutInflater.inflate(layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * Class for populating the text views of the Christian history card.
     */
    class ViewHolder(view: View) : CardViewHolder<ChristianHistoryHomepageCard>(view) {
        private val dateView: TextView = view.findViewById(R.id.subtitle)
        private val descriptionView: TextView = view.findViewById(R.id.description)
        private val titleView: TextView = view.findViewById(R.id.title)
        private var christianHistoryImage: ImageView = view.findViewById(R.id.christian_history_image)

        /**
         * Sets the card's text views and click event handler.
         */
        override suspend fun bind(card: ChristianHistoryHomepageCard) {
            super.bind(card)
            dateView.text = card.subtitle
            titleView.text = card.title
            descriptionView.text = card.description
            // Only the title reacts to taps; rebinding replaces this listener with one for the new
            // card.
            titleView.setOnClickListener { card.onClickEvent(itemView.context) }
            // Glide loads asynchronously, so the image may appear after bind returns.
            Glide.with(itemView.context).load(card.imageResourceId).into(christianHistoryImage)
        }
    }
}
