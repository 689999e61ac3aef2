/*
 * Image view that ignores layout requests made while setImageDrawable runs, so swapping drawables
 * does not trigger a relayout; requests at other times pass through.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OptimizedImageView extends AppCompatImageView {
    private boolean m_blockLayout = false;

    public OptimizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        m_blockLayout = true;
        super.setImageDrawable(drawable);
        m_blockLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!m_blockLayout) {
            super.requestLayout();
        }
    }
}
