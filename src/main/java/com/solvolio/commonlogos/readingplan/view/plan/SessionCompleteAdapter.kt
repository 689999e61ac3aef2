/*
 * Lists the media items for completed sessions, each paired with the reading it belongs to. items
 * and readings are parallel lists that addItems keeps equal in length. Each row loads a preview
 * image through Glide, using a URI the presenter chooses for width, shows the reading title and
 * forwards share clicks to the click listener with both the item and its reading.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanMediaItemBinding
import com.solvolio.commonlogos.readingplan.presenter.SessionCompletePresenter
import com.solvolio.commonlogos.readingplan.viewinterface.IVerseOfTheDayShareClickListener
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.documents.contracts.readingplan.ReadingInfo

class SessionCompleteAdapter(
    private val clickListener: IVerseOfTheDayShareClickListener,
    private val presenter: SessionCompletePresenter,
    private var width: Int
) :
    RecyclerView.Adapter<SessionCompleteAdapter.ViewHolder>() {

    /**
     * items[i] pairs with readings[i], and onBindViewHolder indexes both with the same position.
     */
    var items: MutableList<MediaItemDto> = mutableListOf()
    var readings: MutableList<ReadingInfo> = mutableListOf()

    inner class ViewHolder(private val binding: ReadingPlanMediaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val votdImageView: ImageView = binding.votdImage
        private val textRangeView: TextView = binding.votdRangeText
        private val shareTextView: TextView = binding.votdShareText

        fun bind(mediaItem: MediaItemDto, reading: ReadingInfo) {
            // With no preview URI for this width, the row's image is left empty.
            val imageUri = presenter.getPreviewImageUri(mediaItem, width)
            // Removes the recycled row's old image before the new load or clear.
            votdImageView.setImageResource(0)
            if (imageUri != null) {
                Glide.with(binding.root.context)
                    .asBitmap()
                    .load(imageUri)
                    .placeholder(R.drawable.visual_copy_img_placeholder_16_9)
                    .into(votdImageView)
            } else {
                // Cancels any Glide request still loading into this recycled view, so an earlier
                // item's image cannot arrive later.
                Glide.with(binding.root.context).clear(votdImageView)
            }

            textRangeView.text = reading.title
            shareTextView.setOnClickListener { clickListener.onVerseOfTheDayShareClick(mediaItem, reading) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ReadingPlanMediaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], readings[position])
    }

    fun addItems(mediaItems: List<MediaItemDto>, reading: ReadingInfo) {
        // New items are appended after the existing rows. For example, with 4 rows and 3 new
        // items, positions 4 to 6 are inserted and all three share the given reading.
        val start = this.items.count()
        this.items.addAll(mediaItems)
        // Adds one copy of the reading per media item to keep the two lists the same length.
        mediaItems.indices.forEach { readings.add(reading) }
        notifyItemRangeInserted(start, mediaItems.count())
    }
}
