/*
 * Feeds the omnibox RecyclerView. setItems replaces the whole list and rebinds every row. Each
 * item's type ordinal picks a header or row layout, and the ViewHolder binds by the item's
 * concrete class. Action rows run their own action on tap. Drill-down rows also send taps on a
 * separate touch area to the presenter. invokeFirstAction runs the first action item's action
 * without any tap.
 */
package com.solvolio.commonlogos.reading.actionbar

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R

/**
 *  Adapter for the omnibox item list
 */
class OmniboxActionListAdapter(val presenter: OmniboxPresenter) :
    RecyclerView.Adapter<OmniboxActionListAdapter.ViewHolder>() {

    /**
     * Replaced only as a whole, normally through setItems, which also notifies the RecyclerView.
     */
    internal var items: List<OmniboxListItem> = listOf()

    init {
        // Stable ids, supplied by getItemId, let RecyclerView match existing views to rows after
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    /**
     * The id depends only on the title text, so a row keeps its id across setItems calls while its
     * title stays the same.
     */
    override fun getItemId(position: Int): Long = items[position].title.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal from getItemViewType, turned back into a type. NORMAL and
        // DRILL_DOWN share one layout and differ only in which views bind shows.
        val layoutId = when (OmniboxActionListItemType.typeFromInt(viewType)) {
            OmniboxActionListItemType.HEADER -> R.layout.reading_pane_omnibox_item_header
            OmniboxActionListItemType.NORMAL -> R.layout.reading_pane_omnibox_item
            OmniboxActionListItemType.DRILL_DOWN -> R.layout.reading_pane_omnibox_item
        }
        val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The cast assumes the root of every inflated layout is a ConstraintLayout.
        return ViewHolder(root as ConstraintLayout)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps only OmniboxActionListItem instances and invokes the first one's action. Nothing
     * happens if there is no such item or its action is null.
     */
    fun invokeFirstAction() {
        val actionItems = items.filterIsInstance<OmniboxActionListItem>()
        actionItems.firstOrNull()?.action?.invoke()
    }

    inner class ViewHolder(val container: View) :
        RecyclerView.ViewHolder(container) {

        private val titleView: TextView = container.findViewById(R.id.title)
        /**
         * These lookups are nullable because a layout may lack the view, and findViewById then
         * returns null.
         */
        private val subtitleView: TextView? = container.findViewById(R.id.subtitle)
        private val subheadingView: TextView? = container.findViewById(R.id.subheading)
        private val iconImageView: ImageView? = container.findViewById(R.id.image)
        private val drillDownGroup: Group? = container.findViewById(R.id.drill_down_group)
        private val drillDownTouchArea: View? = container.findViewById(R.id.drill_down_touch_area)

        fun bind(item: OmniboxListItem) {
            titleView.text = item.title

            // Holders are recycled, so each branch sets visibility for the optional views it uses
            // to clear a previous item's state.
            when (item) {
                is OmniboxActionListItem -> {
                    drillDownGroup?.visibility = View.GONE
                    iconImageView?.visibility = if (item.iconId != null) {
                        View.VISIBLE
                    } else View.GONE
                    item.iconId?.let {
                        iconImageView?.setImageResource(it)
                        // DST_IN keeps the icon's own colors, masked by the tint's alpha. MULTIPLY
                        // blends the icon with the tint.
                        if (item.isIconColored) {
                            iconImageView?.imageTintMode = PorterDuff.Mode.DST_IN
                        } else {
                            iconImageView?.imageTintMode = PorterDuff.Mode.MULTIPLY
                        }
                    }
                    // Visibility tests isNullOrBlank, but text is set whenever the value is
                    // non-null, so a blank subtitle is assigned yet stays hidden.
                    subtitleView?.visibility = if (!item.subtitle.isNullOrBlank()) {
                        View.VISIBLE
                    } else View.GONE
                    item.subtitle?.let {
                        subtitleView?.text = it
                    }
                    subheadingView?.visibility = if (!item.subheading.isNullOrBlank()) {
                        View.VISIBLE
                    } else View.GONE
                    item.subheading?.let {
                        subheadingView?.text = it
                    }

                    // The listener is replaced on every bind, so a recycled view runs the current
                    // item's action.
                    container.setOnClickListener {
                        item.action?.invoke()
                    }
                }
                is OmniboxDrillDownActionListItem -> {
                    drillDownGroup?.visibility = View.VISIBLE
                    iconImageView?.visibility = View.GONE
                    subtitleView?.visibility = View.GONE

                    container.setOnClickListener {
                        item.action?.invoke()
                    }

                    // This touch area drills down through the presenter instead of running the
                    // item's action, which gives the row two tap targets.
                    drillDownTouchArea?.setOnClickListener {
                        presenter.drillDown(item)
                    }
                }
                is OmniboxHeaderListItem -> {
                    // Headers only show the title
                }
            }
        }
    }

    fun setItems(items: List<OmniboxListItem>) {
        this.items = items
        // Every visible row is rebound, and stable ids let existing views be reused.
        notifyDataSetChanged()
    }
}
