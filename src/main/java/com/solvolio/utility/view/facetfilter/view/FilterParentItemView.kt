/*
 * Displays a facet filter group header with a title, an item count and an expand/collapse icon,
 * built from XML through the two constructors. Child views are looked up in onFinishInflate, so
 * the setters work only after inflation.
 */
package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvolio.commonlogos.R
import com.solvolio.utility.view.facetfilter.viewinterface.IFilterParentItemView

class FilterParentItemView : ConstraintLayout, IFilterParentItemView {
    private lateinit var titleView: TextView
    private lateinit var itemCountView: TextView
    private lateinit var expandableIconView: ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.filter_item)
        itemCountView = findViewById(R.id.item_count)
        expandableIconView = findViewById(R.id.expandable_icon)
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun setItemCount(count: Int) {
        itemCountView.text = count.toString()
        // The count view is made visible only here, and nothing in this class hides it again, so
        // once a count is set it stays shown.
        itemCountView.visibility = View.VISIBLE
    }

    override fun setExpanded(expanded: Boolean) {
        if (expanded)
            expandableIconView.setImageResource(R.drawable.expandable_icon_open)
        else
            expandableIconView.setImageResource(R.drawable.expandable_icon_closed)
    }

    /**
     * Hides or shows only the title and icon; the count view keeps its own visibility. GONE also
     * frees the space they take in the layout.
     */
    fun setVisible(show: Boolean) {
        titleView.visibility =
            if (show) View.VISIBLE
            else View.GONE
        expandableIconView.visibility =
            if (show) View.VISIBLE
            else View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
