/*
 * Shows store promotions in a list adapter that matches items by promotion id and then compares
 * them with equals. Each view holder binds its row through a new PromotionView with a corner
 * radius of 8. It also fills the spacer views with the longest title and description, and reports
 * taps to the callback given to the constructor.
 */
package com.solvolio.store.feed.promotions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ListItemStorePromotionBinding
import com.solvolio.data.store.models.StorePromotion

class StorePromotionsAdapter(
    private val onPromotionClicked: (StorePromotion) -> Unit
) : ListAdapter<StorePromotion, RecyclerView.ViewHolder>(Differ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PromotionViewHolder(
            ListItemStorePromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PromotionViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PromotionViewHolder).bind(getItem(position))
    }

    inner class PromotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(promotion: StorePromotion) {
            // The binding is looked up again from the recycled item view on each bind, so the
            // texts and click listener replace those of the previous promotion.
            with(ListItemStorePromotionBinding.bind(itemView)) {
                PromotionView(
                    title = title,
                    description = description,
                    coverImage = coverImage,
                    imageCornerRadius = 8
                ).bind(promotion)

                // The spacers size each card from the longest known title and
                // description, so all cards share the same dimensions.
                spacerTitle.text = promotion.longestTitle
                spacerDescription.text = promotion.longestDescription
                root.setOnClickListener {
                    onPromotionClicked(promotion)
                }
            }
        }
    }

    object Differ : DiffUtil.ItemCallback<StorePromotion>() {
        override fun areItemsTheSame(oldItem: StorePromotion, newItem: StorePromotion): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * This relies on StorePromotion's equals, so a change in any compared field rebinds the
         * item in place.
         */
        override fun areContentsTheSame(oldItem: StorePromotion, newItem: StorePromotion): Boolean {
            return oldItem == newItem
        }
    }
}
