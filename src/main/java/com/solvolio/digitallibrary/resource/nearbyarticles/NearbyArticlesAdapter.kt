/*
 * Shows nearby articles and placeholder rows in a RecyclerView, indents each article by its level
 * and reports taps through the callback. Each row's view type is the ordinal of a private enum,
 * and onCreateViewHolder maps that number back to the enum to choose the layout. Only article rows
 * carry data to bind. When a new list is submitted, Differ decides which rows are the same and
 * which changed.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ListItemNearbyArticleBinding
import com.solvolio.commonlogos.databinding.ListItemNearbyArticlePlaceholderBinding
import com.solvolio.core.android.LengthUtility
import com.solvolio.data.library.models.Article
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticle

class NearbyArticlesAdapter(
    private val onArticleClicked: (Article) -> Unit
) : ListAdapter<NearbyArticle, RecyclerView.ViewHolder>(Differ) {
    private enum class ItemType {
        ARTICLE, PLACEHOLDER
    }

    /**
     * The ordinal returned here is the only link to onCreateViewHolder, which reads it back with
     * ItemType.entries, so both sides stay consistent if the enum is reordered.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is NearbyArticle.Item -> ItemType.ARTICLE.ordinal
        is NearbyArticle.Placeholder -> ItemType.PLACEHOLDER.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (ItemType.entries[viewType]) {
        ItemType.ARTICLE -> ArticleViewHolder(ListItemNearbyArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        ItemType.PLACEHOLDER -> PlaceholderViewHolder(ListItemNearbyArticlePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder row has nothing to fill in. The safe cast skips binding instead of
        // throwing if a holder of the other type ever reaches an article position.
        when (val nearbyArticle = getItem(position)) {
            is NearbyArticle.Item -> {
                (holder as? ArticleViewHolder)?.bind(nearbyArticle)
            }
            is NearbyArticle.Placeholder -> Unit
        }
    }

    inner class ArticleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(nearbyArticle: NearbyArticle.Item) {
            val article = nearbyArticle.article
            with(ListItemNearbyArticleBinding.bind(view)) {
                title.text = article.title
                // The title and the root view both take the item's enabled flag, so each of them
                // can show the enabled state.
                title.isEnabled = nearbyArticle.isEnabled
                view.isEnabled = nearbyArticle.isEnabled
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Indent 12dp per article level
                    marginStart = LengthUtility.scaleDipToPx(12) * article.level
                }
            }

            // The listener is set again on every bind, replacing the previous one, so a recycled
            // holder reports its current article and not the one it showed before.
            view.setOnClickListener { onArticleClicked(article) }
        }
    }

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    object Differ : DiffUtil.ItemCallback<NearbyArticle>() {
        override fun areItemsTheSame(oldItem: NearbyArticle, newItem: NearbyArticle): Boolean {
            // Ids of articles are compared, and a placeholder yields null. For example, two
            // placeholders give null == null, so they count as the same item. An article with id 5
            // against a placeholder gives 5 == null, so they are different items.
            return (oldItem as? NearbyArticle.Item)?.article?.id == (newItem as? NearbyArticle.Item)?.article?.id
        }

        override fun areContentsTheSame(oldItem: NearbyArticle, newItem: NearbyArticle): Boolean {
            // DiffUtil calls this only after areItemsTheSame returns true. It relies on
            // NearbyArticle's equals, so a change to an article or to its enabled flag redraws the
            // row.
            return oldItem == newItem
        }
    }
}
