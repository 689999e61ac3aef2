package com.solvolio.workspace

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that scales its image to fill the view's width and keeps the image's top edge in
 * place, so whatever does not fit is cut off at the bottom.
 */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable
        if (drawable != null && drawable.intrinsicWidth > 0) {
            val scale = (r - l).toFloat() / drawable.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}
