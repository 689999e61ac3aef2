/*
 * Compound view that draws a link set badge from a LinkSetDisplayStyle. The constructor inflates
 * the button layout into itself and reads the showIcon and boldText attributes. onFinishInflate
 * binds the child views and applies those two options. Assigning style then pushes the text, the
 * colours and the follow-only visibility onto the children.
 */
package com.solvolio.commonlogos.linksets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LinkSetButtonBinding

class LinkSetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var binding: LinkSetButtonBinding? = null
    var style: LinkSetDisplayStyle?= null
        set(style) {
            style?.let{
                binding?.linkSet?.text = it.displayText
                binding?.linkSet?.setTextColor(it.textColor)
                // The icon is tinted with the text colour so the two match.
                binding?.linkSetIcon?.setColorFilter(it.textColor)
                binding?.followOnly?.visibility = if (it.followOnly)  View.VISIBLE else View.GONE
                // Tints this layout's own background rather than a child's.
                background.setTint(it.backgroundColor)
            }
            field = style
        }
    private var showIcon = false
    private var boldText = false

    init {
        inflate(context, R.layout.link_set_button, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.LinkSetView, 0, 0).apply {
            try {
                showIcon = getBoolean(R.styleable.LinkSetView_showIcon, false)
                boldText = getBoolean(R.styleable.LinkSetView_boldText, false)
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binding is created here, after init has inflated the children.
        binding = LinkSetButtonBinding.bind(this)
        binding?.linkSetIcon?.apply {
            visibility = if (showIcon) View.VISIBLE else View.GONE
        }
        if (boldText) {
            binding?.linkSet?.apply {
                // Keeps the current typeface and adds bold.
                setTypeface(typeface, Typeface.BOLD)
            }
        }
    }
}
