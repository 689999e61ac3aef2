/*
 * Shows the title of a palette group as a header row. The presenter is built with this view and
 * its context when the object is constructed. setTitle writes into the text view bound in
 * onFinishInflate, so it must only be called after inflation finishes.
 */
package com.solvolio.notes.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvolio.commonlogos.R
import com.solvolio.notes.viewinterface.IHighlightStyleParentItemView
import com.solvolio.notes.viewpresenter.HighlightStyleParentItemPresenter

class HighlightStyleParentItemView @JvmOverloads constructor(
          context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), IHighlightStyleParentItemView {

    val presenter = HighlightStyleParentItemPresenter(this, context)
    private lateinit var titleView : TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.palette_title)
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }
}
