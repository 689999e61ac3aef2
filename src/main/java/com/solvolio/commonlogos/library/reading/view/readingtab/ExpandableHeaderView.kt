package com.solvolio.commonlogos.library.reading.view.readingtab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvolio.commonlogos.R

/**
 * A custom header view layout with a title, an add plan button, an item count and an
 * expandable icon.
 */
class ExpandableHeaderView: ConstraintLayout {

    lateinit var addPlanButton: ImageView
    lateinit var titleView: TextView
    lateinit var itemCountView: TextView
    lateinit var expandableIconView: ImageView


    /**
     * Two-argument form, as used by XML inflation. It passes a default style of 0, so no theme
     * default style is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle)

    /**
     * The four child views exist only once inflation finishes. Until then the lateinit properties
     * are unset and any access throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        addPlanButton = findViewById(R.id.add_plan_button)
        titleView = findViewById(R.id.filter_item)
        itemCountView = findViewById(R.id.item_count)
        expandableIconView = findViewById(R.id.expandable_icon)
    }

    /**
     * Updates [itemCountView] with the [count] passed in and makes it visible.
     *
     * @param count The current number of reading plans.
     */
    fun setItemCount(count : Int) {
        // Shown as a plain decimal number with no locale formatting.
        itemCountView.text = count.toString()
        // Only ever made visible here. Nothing in this class hides it again.
        itemCountView.visibility = View.VISIBLE
    }

    /**
     * Updates [expandableIconView] to the updated [expanded] state of the header view
     *
     * @param expanded true when the header view is expanded
     */
    fun setExpanded(expanded : Boolean) {
        if (expanded) {
            expandableIconView.setImageResource(R.drawable.expandable_icon_open)
        } else {
            expandableIconView.setImageResource(R.drawable.expandable_icon_closed)
        }
    }


}
