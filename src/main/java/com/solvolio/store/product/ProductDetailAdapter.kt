/*
 * Shows a list of product content sections, each as an optional heading over a body parsed from
 * HTML. ListAdapter compares each newly submitted list with the old one through Differ.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder passes each item to
 * ContentSectionViewHolder.bind. bind parses the description and runs the result through
 * processSpan, which restyles bullets and quotes and removes links before the text is set.
 */
package com.solvolio.store.product

import android.text.Spannable
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.QuoteSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemContentSectionBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.store.models.ProductContentSection

class ProductDetailAdapter : ListAdapter<ProductContentSection, RecyclerView.ViewHolder>(Differ) {

    /**
     * Rows are matched by description alone, so two sections with equal descriptions count as the
     * same row. A changed description counts as a removal plus an insertion, not an update.
     */
    object Differ : DiffUtil.ItemCallback<ProductContentSection>() {
        override fun areItemsTheSame(
            oldItem: ProductContentSection,
            newItem: ProductContentSection
        ): Boolean {
            return oldItem.description == newItem.description
        }

        override fun areContentsTheSame(
            oldItem: ProductContentSection,
            newItem: ProductContentSection,
        ): Boolean {
            // Decides whether a matched row must be bound again, using ProductContentSection's own
            // equality.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemContentSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentSectionViewHolder(binding)
    }

    /**
     * Only one row type is ever created, so the cast to ContentSectionViewHolder holds for every
     * holder this adapter makes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ContentSectionViewHolder).bind(item)
    }

    inner class ContentSectionViewHolder(val binding: ListItemContentSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Edits the spans in place and returns the same object it was given. The cast throws
         * ClassCastException if the Spanned is not also Spannable.
         */
        private fun processSpan(spannable: Spanned): Spanned {
            val htmlSpan = spannable as Spannable
            val context = binding.root.context
            val color = ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorPrimary)
            val bulletRadius = context.resources.getDimension(R.dimen.bullet_radius).toInt()
            val bulletLeadingMargin = context.resources.getDimension(R.dimen.list_gap_width).toInt()

            // getSpans returns an array, so removing spans inside the loop does not disturb it.
            // Each BulletSpan is replaced over the same range by one using the theme's primary
            // text color and the radius and gap from dimension resources, and the new span gets
            // SPAN_EXCLUSIVE_EXCLUSIVE flags.
            htmlSpan.getSpans(0, htmlSpan.length, BulletSpan::class.java).forEach {
                val start = htmlSpan.getSpanStart(it)
                val end = htmlSpan.getSpanEnd(it)
                htmlSpan.removeSpan(it)
                htmlSpan.setSpan(BulletSpan(bulletLeadingMargin, color, bulletRadius), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            //set blockquote Text appearance
            val quoteMarkerStripeColor = ContextCompat.getColor(context, R.color.gray_10)
            val quoteMarkerGapWidth = context.resources.getDimension(R.dimen.quote_marker_gap_width).toInt()
            val quoteMarkerStripeWidth = context.resources.getDimension(R.dimen.quote_marker_stripe_width).toInt()

            // Quote spans are swapped the same way, for a gray stripe with the stripe width and
            // gap taken from resources.
            htmlSpan.getSpans(0, htmlSpan.length, QuoteSpan::class.java).forEach {
                val start = htmlSpan.getSpanStart(it)
                val end = htmlSpan.getSpanEnd(it)

                htmlSpan.removeSpan(it)
                htmlSpan.setSpan(
                    QuoteSpan(
                        quoteMarkerStripeColor,
                        quoteMarkerStripeWidth,
                        quoteMarkerGapWidth,
                    ),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            //remove hyperlink
            htmlSpan.getSpans(0, htmlSpan.length, URLSpan::class.java).forEach {
                // Only the link spans are removed; the link text stays as plain text, so nothing
                // in the body is clickable.
                htmlSpan.removeSpan(it)
            }

            return spannable
        }

        fun bind(item: ProductContentSection) {
            // A null heading hides the heading view, while an empty string still shows it.
            binding.sectionHeading.isVisible = item.heading != null
            binding.sectionHeading.text = item.heading

            // A null description becomes empty text. Compact mode separates block elements with
            // single line breaks.
            val html = HtmlCompat.fromHtml(item.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.sectionDetails.text = processSpan(html)
        }
    }
}
