/*
 * Displays one facet filter child row with a title and a locale-formatted occurrence count, built
 * from XML through the two constructors. onFinishInflate binds the text views, so setTitle, which
 * the presenter drives, must come after inflation.
 */
package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.notes.viewpresenter.FilterChildItemPresenter
import com.solvolio.utility.view.facetfilter.viewinterface.IFilterChildItemView
import java.text.NumberFormat
import java.util.Locale

class FilterChildItemView : ConstraintLayout, IFilterChildItemView {
    val presenter = FilterChildItemPresenter(this)
    private lateinit var titleView: TextView
    private lateinit var occurrence: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.filter_child_item)
        occurrence = findViewById(R.id.occurrence_count)
    }

    override fun setTitle(title: String, count: Int, blue: Boolean) {
        titleView.text = title
        // A count of -1 marks a row without a number, such as the "more" prompt, and leaves the
        // count blank; e.g. 12345 shows as 12,345 in an English locale.
        occurrence.text = if (count != -1) NumberFormat.getIntegerInstance(Locale.getDefault()).format(count) else ""
        // blue selects a fixed color; otherwise the color comes from the theme's
        // facetItemNameColor attribute.
        if (blue)
            titleView.setTextColor(ContextCompat.getColor(context, R.color.blue_medium_dark))
        else
            titleView.setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.facetItemNameColor))
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
