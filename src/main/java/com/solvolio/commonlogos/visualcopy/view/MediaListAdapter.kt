/*
 * Shows media items as preview images in a RecyclerView, loading each with Glide from a URI that
 * the presenter derives from the item and the current width. Rows take their height from the
 * adapter's width and height, which resize updates before rebinding every row. Items are only
 * appended or cleared, and a tap on a loaded preview is passed to the click listener.
 */
package com.solvolio.commonlogos.visualcopy.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaListItemClickListener
import com.solvolio.commonlogos.visualcopy.viewpresenter.MediaListPresenter
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto

class MediaListAdapter(
    private val clickListener: IMediaListItemClickListener,
    private val presenter: MediaListPresenter,
    private var width: Int,
    private var height: Int
) : RecyclerView.Adapter<MediaListAdapter.ViewHolder>() {
    var items = mutableListOf<MediaItemDto>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val containerView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.visual_copy_media_collection_list_item_view,
                parent,
                false
            ) as FrameLayout

        val layoutParams = containerView.layoutParams
        // Only the height is fixed here; the width comes from the inflated layout.
        layoutParams.height = height
        containerView.layoutParams = layoutParams
        return ViewHolder(containerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun addItems(mediaItems: List<MediaItemDto>) {
        val previousSize = items.size
        items.addAll(mediaItems)
        // Notifies just the appended range: with 10 items and 5 new ones, rows 10 to 14 are
        // reported as inserted.
        notifyItemRangeInserted(previousSize, mediaItems.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun resize(width: Int, height: Int) {
        // Unchanged dimensions return early so that no full rebind happens.
        if ((this.width == width) && (this.height == height)) {
            return
        }
        this.width = width
        this.height = height
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val containerView: ViewGroup) : RecyclerView.ViewHolder(containerView) {
        internal val imageView = containerView.findViewById(R.id.item_image) as ImageView
        fun bind(mediaItem: MediaItemDto) {
            // If the presenter returns no URI, the row is cleared and no longer opens an item.
            presenter.getPreviewImageUri(mediaItem, width)?.let { imageUri ->
                if (containerView.layoutParams.width != width) {
                    val layoutParams = containerView.layoutParams
                    layoutParams.height = height
                    containerView.layoutParams = layoutParams
                }
                // Clears the recycled row's old bitmap so it isn't shown while the new image
                // loads.
                imageView.setImageResource(0)
                Glide.with(containerView.context)
                    .asBitmap()
                    .load(imageUri)
                    .into(imageView)
                imageView.setOnClickListener {
                    clickListener.onMediaItemClick(mediaItem)
                }
            } ?: run {
                // Cancels any pending Glide request so that a late load cannot fill a row that was
                // recycled for an item without a preview.
                Glide.with(containerView.context).clear(imageView)
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
            }
        }
    }
}
