/*
 * Shows the related matches for a scanned ISBN. Each row either offers to add the match to the
 * print library or marks it as already added. ListAdapter compares lists by id and title. Each
 * bind runs as a coroutine on the supplied lifecycleScope, which fills in the text, asks the
 * catalog whether the match is already in the print library, and sets up the action button.
 * Tapping Add launches another coroutine on the same scope: it adds the match under scannedIsbn
 * with its id and title, then reports the id to the view through resourceClicked.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.IsbnRelatedMatchesItemBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.printlibrary.isbnentry.model.RelatedMatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Adapter that displays the list of related matches for the scanned ISBN.
 */
public class RelatedMatchesItemAdapter(
    private val view: IIsbnRelatedMatchesView,
    private val scannedIsbn: String,
    private val lifecycleScope: CoroutineScope
) : ListAdapter<RelatedMatch, RelatedMatchesItemAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = IsbnRelatedMatchesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(val binding: IsbnRelatedMatchesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val libraryCatalog: ILibraryCatalog = LogosServices.getLibraryCatalog()
        /**
         * These colors are read when the holder is created, before any bind changes them, so the
         * add state can restore them after the holder is reused from a disabled row.
         */
        private val defaultActionTextColors = binding.matchAction.textColors

        /**
         * The coroutine launched by the latest bind of this holder.
         */
        private var bindJob: Job? = null

        fun bind(relatedMatch: RelatedMatch) {
            // Binding, including the print-library lookup, runs as a coroutine on the given scope,
            // so rows fill in only while that scope is active. A new bind of this holder cancels
            // the previous one.
            bindJob?.cancel()
            bindJob = lifecycleScope.launch {
                with(binding) {
                    matchTitle.text = relatedMatch.title
                    // The authors row shows only for a non-empty list; for example, ["A", "B"] is
                    // joined into "A, B", and null or empty hides the row.
                    relatedMatch.authors?.let {
                        if (it.isNotEmpty()) {
                            matchAuthors.isVisible = true
                            matchAuthors.text = TextUtils.join(", ", relatedMatch.authors)
                        } else {
                            matchAuthors.isVisible = false
                        }
                    } ?: run {
                        matchAuthors.isVisible = false
                    }

                    relatedMatch.publishers?.let {
                        if (it.isNotEmpty()) {
                            matchPublishers.isVisible = true
                            // Publishers are joined and followed by the date in parentheses when
                            // there is one; for example, ["P", "Q"] with date "1999" gives "P, Q
                            // (1999)".
                            val displayString = TextUtils.join(", ", relatedMatch.publishers) +
                                    " ${relatedMatch.publicationDate?.let { date -> "($date)" } ?: ""}"
                            matchPublishers.text = displayString
                        } else {
                            matchPublishers.isVisible = false
                        }
                    } ?: run {
                        matchPublishers.isVisible = false
                    }

                    // Items without an id or title cannot be added, so they are shown as already added
                    if (relatedMatch.resourceId != null && relatedMatch.title != null &&
                        !libraryCatalog.isResourceInPrintLibrary(relatedMatch.resourceId)
                    ) {
                        // The add state sets every property that the already-added branch changes
                        // (icon, text, enabled flag, color), because a recycled holder still
                        // carries the previous row's values.
                        val drawable = ContextCompat.getDrawable(matchAction.context, R.drawable.add_new_circle)
                        matchAction.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        matchAction.text = getString(R.string.add)
                        matchAction.isEnabled = true
                        matchAction.setTextColor(defaultActionTextColors)
                        // The click starts its own coroutine rather than running under bindJob, so
                        // rebinding the holder does not cancel an add in progress; the view is
                        // notified only after addToPrintLibrary completes.
                        matchAction.setOnClickListener {
                            lifecycleScope.launch {
                                libraryCatalog.addToPrintLibrary(
                                    scannedIsbn,
                                    relatedMatch.resourceId,
                                    relatedMatch.title,
                                )
                                view.resourceClicked(relatedMatch.resourceId)
                            }
                        }
                    } else {
                        // The icon is cleared and the button disabled, so a row that is already
                        // added, or has no id or title, cannot be tapped.
                        matchAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        matchAction.text = getString(R.string.isbn_related_matches_already_added)
                        matchAction.isEnabled = false
                        // The disabled label takes its color from the theme's interactivePrimary
                        // attribute instead of the saved default colors.
                        matchAction.setTextColor(
                            ContextUtility.obtainStyledColorAttribute(matchAction.context, R.attr.interactivePrimary)
                        )
                    }

                    coverImageView.isVisible = true
                    coverImageView.setResourceAsync(relatedMatch.resourceId, relatedMatch.metadataVersion)
                }
            }
        }
    }

    public object DiffCallback : DiffUtil.ItemCallback<RelatedMatch>() {
        /**
         * Rows are matched by id and title together, so two matches with a null id and the same
         * title count as the same item.
         */
        override fun areItemsTheSame(old: RelatedMatch, new: RelatedMatch): Boolean {
            return old.resourceId == new.resourceId &&
                    old.title == new.title
        }

        override fun areContentsTheSame(old: RelatedMatch, new: RelatedMatch): Boolean {
            // Content changes are found through RelatedMatch's equals; a true result means
            // DiffUtil skips rebinding that row.
            return old == new
        }
    }
}
