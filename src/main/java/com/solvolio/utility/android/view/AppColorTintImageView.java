/*
 * Tints an image with the primary highlight color and switches to the secondary highlight color
 * while it is pressed. Both constructors apply the primary tint, and onTouchEvent swaps the tint
 * on press and restores it on release or cancel.
 */
package com.solvolio.utility.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvolio.commonlogos.R;

/** A wrapper with automatic color tinting for ImageView, similar to action icons. */
public class AppColorTintImageView extends AppCompatImageView {

    public AppColorTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(getResources().getColor(R.color.highlight_color_primary));
    }

    public AppColorTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setColorFilter(getResources().getColor(R.color.highlight_color_primary));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move and any other actions leave the current tint as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearColorFilter();
                setColorFilter(getResources().getColor(R.color.highlight_color_secondary));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                setColorFilter(getResources().getColor(R.color.highlight_color_primary));
                break;
        }
        // The event is still passed on, so click and long-click handling keep working.
        return super.onTouchEvent(event);
    }
}
