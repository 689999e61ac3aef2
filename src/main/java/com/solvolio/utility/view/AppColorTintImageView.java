/*
 * Image view that tints its image with the primary highlight color, switching to the secondary
 * highlight color while pressed. Both constructors apply the primary tint, and onTouchEvent swaps
 * the tint on press and on release.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.solvolio.commonlogos.R;

public class AppColorTintImageView extends AppCompatImageView {

    public AppColorTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(ContextCompat.getColor(getContext(),R.color.highlight_color_primary));
    }

    public AppColorTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setColorFilter(ContextCompat.getColor(getContext(),R.color.highlight_color_primary));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction() is compared directly, so move and extra-pointer actions match no case and
        // keep the current tint.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                clearColorFilter();
                setColorFilter(ContextCompat.getColor(getContext(),R.color.highlight_color_secondary));
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel shares the release branch, so an interrupted press does not leave the
            // secondary tint showing.
            case MotionEvent.ACTION_UP:
                clearColorFilter();
                setColorFilter(ContextCompat.getColor(getContext(),R.color.highlight_color_primary));
                break;
        }
        // Every event still reaches the superclass, so normal click handling runs and decides the
        // return value.
        return super.onTouchEvent(event);
    }
}
