package com.solvolio.utility.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.res.ResourcesCompat;

import com.solvolio.commonlogos.R;

/**
 * Provide an autocomplete text-box with a clear text button on the right side.
 */
@SuppressWarnings("PMD")
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    // Button to delete all text in the text-box
    private final Drawable xImage = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
    // True if the clear button `xImage` should stay hidden even when the text-box is not empty
    private boolean m_hideClearButton = false;

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs The attributes
     */
    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs The attributes
     * @param defStyleAttr The default style
     */
    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set visibility of clear text button.
     *
     * @param visible If true shows the clear text button on the right side.
     */
    public void setClearButtonVisible(boolean visible) {
        // The flag is kept so that later text changes, handled in manageClearButton, still respect
        // the caller's choice.
        m_hideClearButton = !visible;

        // Showing the button on empty text would offer a clear action with nothing to clear, so
        // empty text always removes it.
        if (visible && getText().length() > 0) {
            addClearButton();
        } else {
            removeClearButton();
        }
    }

    /**
     * Check if a user clicked the text-box and executes further actions.
     * Horizontal position of the user click is checked against width of the text-box and padding
     * of the clear text button.
     *
     * @param event The touch event the user made
     *
     * @return `true` if the event was handled, `false` otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Normal touch handling runs first and its result is returned unchanged. The clear check
        // only adds behaviour on top.
        boolean result = super.onTouchEvent(event);

        // If the pointer has been released inside the clear button, then clear the text and hide the button.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP &&
            event.getX() > getWidth() - getPaddingRight() - xImage.getIntrinsicWidth()) {
            // Clearing the text also fires the text watcher, which removes the button through
            // manageClearButton. The explicit removal below keeps the button hidden regardless.
            setText("");
            removeClearButton();
        }

        // Worked example: width 600, right padding 16 and an icon 48 wide give a hit zone of x >
        // 536.
        return result;
    }

    /**
     * `init` the object.
     */
    private void init() {
        // Set bounds of our X button so it can be drawn as a compound drawable
        xImage.setBounds(0, 0, xImage.getIntrinsicWidth(), xImage.getIntrinsicHeight());
        // Runs once here so text already set by the superclass constructor, such as from XML
        // attributes, shows the button straight away.
        manageClearButton();

        // Every instance of this view uses this font, replacing any typeface set from attributes.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.source_sans_pro);
        this.setTypeface(typeface);

        // If the text of the text-box is changed, update the display of the clear button
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, so the button appears on the first typed character and
                // disappears when the text becomes empty.
                manageClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Manage the display of the clear text button `xImage`.
     */
    private void manageClearButton() {
        // Empty text always removes the button; non-empty text adds it only while it is not
        // hidden.
        if (getText().length() == 0) {
            removeClearButton();
        } else if (!m_hideClearButton) {
            // The text-box is non-empty and the clear button is not hidden
            addClearButton();
        }
    }

    /**
     * Display the clear button `xImage` on the right side of the text-box.
     */
    private void addClearButton() {
        // Index 2 of getCompoundDrawables is the right drawable. The left, top and bottom
        // drawables are passed back so they are kept.
        Drawable[] c = getCompoundDrawables();
        setCompoundDrawables(c[0], c[1], xImage, c[3]);
    }

    /**
     * Remove the clear button `xImage` from the right side of the text-box.
     */
    private void removeClearButton() {
        // Only the right drawable is cleared; the other three are preserved.
        Drawable[] c = getCompoundDrawables();
        setCompoundDrawables(c[0], c[1], null, c[3]);
    }
}
