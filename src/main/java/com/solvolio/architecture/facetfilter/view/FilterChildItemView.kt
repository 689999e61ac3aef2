/*
 * Custom row view for a facet filter child that hands itself to its presenter and implements
 * setTitle from the view interface. Its text views are looked up once, after XML inflation, so
 * setTitle must not run before onFinishInflate.
 */
package com.solvolio.architecture.facetfilter.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvolio.utility.view.facetfilter.viewinterface.IFilterChildItemView
import com.solvolio.commonlogos.R
import com.solvolio.notes.viewpresenter.FilterChildItemPresenter
import com.solvolio.utility.android.ContextUtility
import java.text.NumberFormat
import java.util.Locale

class FilterChildItemView : ConstraintLayout, IFilterChildItemView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle)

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
        // A count of -1, as the more prompt row uses, leaves the occurrence text empty. Other
        // counts get locale grouping, e.g. 1234 becomes 1,234 in US English.
        occurrence.text = if (count != -1) {
            NumberFormat.getIntegerInstance(Locale.getDefault()).format(count)
        } else ""
        // Highlighted rows use a fixed colour, while normal rows take theirs from the theme
        // attribute.
        if (blue)
            titleView.setTextColor(ContextCompat.getColor(context, R.color.blue_medium_dark))
        else
            titleView.setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.facetItemNameColor))
    }
}
