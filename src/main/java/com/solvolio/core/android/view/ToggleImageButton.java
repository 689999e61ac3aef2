package com.solvolio.core.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A two state image button, essentially a checkbox that subclasses AppCompatImageButton instead of
 * CheckBox.
 */
public final class ToggleImageButton extends AppCompatImageButton implements Checkable {

    /**
     * Added to the drawable state while checked, so state-list drawables can style the checked
     * look.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean m_isChecked;

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {

        // Toggles before super.performClick so click listeners see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // Reserves one extra slot, which mergeDrawableStates needs for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    /**
     * Sets the checked state of the button.
     * 
     * @param isChecked
     */
    @Override
    public void setChecked(boolean isChecked) {

        m_isChecked = isChecked;
        // Rebuilds the drawable state through onCreateDrawableState so the drawable reflects the
        // new value.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {

        return m_isChecked;
    }

    /**
     * Toggles the checked state of the button, switching it to on if it was off, and off if it was on.
     */
    @Override
    public void toggle() {

        setChecked(!m_isChecked);
    }
}
