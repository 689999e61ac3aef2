/*
 * Shows one highlight style as a row in a style list. If NoteHighlightIcon gives the style an icon
 * resource, the row shows that icon next to the style's plain title. If it gives none, the title
 * is drawn in customMarkupView using the style's own resourceMarkup. The child views are bound in
 * onFinishInflate, so setMarkup must not run before inflation finishes, or the lateinit fields
 * throw. The presenter is built with this view as the object is constructed.
 */
package com.solvolio.notes.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIcon
import com.solvolio.notes.viewinterface.IHighlightStyleChildItemView
import com.solvolio.notes.viewpresenter.HighlightStyleChildItemPresenter
import com.solvolio.utility.view.LogosMarkupView

class HighlightStyleChildItemView @JvmOverloads constructor(
          context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), IHighlightStyleChildItemView {
    val presenter = HighlightStyleChildItemPresenter(this)
    private lateinit var markupIcon : ImageView
    private lateinit var titleView : TextView
    private lateinit var customMarkupView : LogosMarkupView
    private lateinit var checkMark : ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        markupIcon = findViewById(R.id.markup_icon)
        titleView = findViewById(R.id.style_name)
        customMarkupView = findViewById(R.id.custom_markup_view)
        checkMark = findViewById(R.id.style_checkmark)
        // MULTIPLY scales each checkmark pixel by the color, so a white checkmark takes on
        // notes_checkmark_color.
        checkMark.setColorFilter(ContextCompat.getColor(context,
                R.color.notes_checkmark_color), PorterDuff.Mode.MULTIPLY)
    }

    override fun setMarkup(item: VisualMarkupNamedStyle, colorResource: Int) {
        // A non-null resource selects the icon-and-title layout; null means the style gets the
        // custom markup layout in the else branch.
        val highlightResource = NoteHighlightIcon.getHighlightResource(item, true)
        val plainTitle = item.getPlainTitle(context)
        if(highlightResource != null) {
            setViewsForSystemStyle()
            titleView.text = plainTitle
            markupIcon.setImageResource(highlightResource)
            // Only internal highlight styles on a background that does not call for a light
            // foreground get a black tint; every other case clears any tint this view kept from an
            // earlier setMarkup call.
            if(VisualMarkupInternalStyle.isInternalHighlightStyle(item) &&
                    !NoteIcon.useLightForegroundColor(colorResource)){
                markupIcon.setColorFilter(Color.BLACK)
            } else {
                markupIcon.clearColorFilter()
            }
            // Internal styles show their color as a filled square behind the icon; other styles
            // reset the background to transparent so an earlier fill does not remain.
            if(VisualMarkupInternalStyle.isInternalHighlightStyle(item)){
                markupIcon.setBackgroundColor(ContextCompat.getColor(context, colorResource))
            } else {
                markupIcon.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
             // Both layouts set all three visibilities, so switching a row from one kind of style
             // to the other leaves no stale views showing.
             setViewsForUserGeneratedStyle()
             customMarkupView.setText(plainTitle, item.resourceMarkup)
        }
    }

    private fun setViewsForUserGeneratedStyle(){
        markupIcon.visibility = View.GONE
        titleView.visibility = View.GONE
        customMarkupView.visibility = View.VISIBLE
    }

    private fun setViewsForSystemStyle(){
        markupIcon.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE
        customMarkupView.visibility = View.GONE
    }

}
