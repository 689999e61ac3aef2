/*
 * Shows each SessionCompleteMedia as a row with a preview image, the reading title and a share
 * action. ListAdapter diffs each submitted list with DiffCallback. Binding asks the presenter for
 * a preview URI at the adapter's fixed width, loads that URI with Glide, and sends share taps to
 * the listener.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanMediaItemBinding

/**
 * Every row passes the same width to the presenter, so all previews are requested at one size.
 */
class SessionCompleteMediaAdapter(
    private val clickListener: SessionCompleteAdapterListener,
    private val presenter: SessionCompleteViewModel,
    private val width: Int
) :
    ListAdapter<SessionCompleteMedia, SessionCompleteMediaAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ReadingPlanMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SessionCompleteMedia>() {
        override fun areItemsTheSame(oldItem: SessionCompleteMedia, newItem: SessionCompleteMedia): Boolean {
            // Rows are matched only by media item id, so a new list with the same id but a
            // different reading counts as the same row and is rebound in place.
            return oldItem.mediaItem.id == newItem.mediaItem.id
        }

        override fun areContentsTheSame(
            oldItem: SessionCompleteMedia,
            newItem: SessionCompleteMedia
        ): Boolean {
            // The data class equality compares both mediaItem and reading.
            return oldItem == newItem
        }
    }

    inner class ViewHolder(private val binding: ReadingPlanMediaItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        fun bind(item: SessionCompleteMedia) {
            // When the presenter returns no URI for this width, the placeholder is shown and the
            // rest of the row is still bound.
            val previewImageUri = presenter.getPreviewImageUri(item.mediaItem, width)
            // clear the previously shown image before loading the new one
            binding.votdImage.setImageResource(0)
            Glide
                .with(binding.root.context)
                .asBitmap()
                .load(previewImageUri)
                .placeholder(R.drawable.visual_copy_img_placeholder_16_9)
                .into(binding.votdImage)

            binding.votdRangeText.text = item.reading.title
            // Each bind replaces the previous click listener, so a recycled row always shares the
            // item it now shows.
            binding.votdShareText.setOnClickListener {
                clickListener.onVerseOfTheDayShareClick(item.mediaItem, item.reading)
            }
        }
    }
}
