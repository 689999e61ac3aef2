package com.solvolio.core.android.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A utility that provides static helper methods for View and its subclasses.
 */
public final class ViewUtility {

    /**
     * An OnCreateContextMenuListener that does nothing (useful if the view does its own context
     * menu handling).
     */
    public static final View.OnCreateContextMenuListener EMPTY_CONTEXT_MENU_LISTENER = (menu, v, menuInfo) -> { };

    /**
     * Displays the software keyboard for the view.
     *
     * @param view The view to show the IME for.
     * @return Whether the keyboard was requested to show.
     */
    public static boolean showIme(View view) {

        // getSystemService may return null, in which case this returns false.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
            return imm.showSoftInput(view, 0);
        else
            return false;
    }

    /**
     * Hides the software keyboard.
     *
     * @param view The view to hide the IME for.
     * @return Whether the keyboard was requested to hide.
     */
    public static boolean hideIme(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        else {
            return false;
        }
    }

    /**
     * Sets the enabled state of the view to the specified value and changes its opacity to 30% or 100% (if enabled).
     *
     * @param view
     * @param isEnabled
     */
    public static void setEnabledWithOpacity(View view, boolean isEnabled) {

        // The enabled state is set first, then the opacity is adjusted to match.
        view.setEnabled(isEnabled);
        setEnabledOpacity(view, isEnabled);
    }

    /**
     * Sets the opacity of the view to either 30% or 100%, depending on isEnabled.
     *
     * @param view
     * @param isEnabled
     */
    public static void setEnabledOpacity(View view, boolean isEnabled) {

        final int MAX_ALPHA = 255;
        // 77/255 is about 0.30, the 30% opacity for disabled views.
        final int DISABLED_ALPHA = 77;

        // Only ImageView and TextView get the opacity change; other views only change enabled
        // state. For an ImageView, the int alpha affects the image and not the background.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setAlpha(isEnabled ? MAX_ALPHA : DISABLED_ALPHA);
        }
        else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Applies the alpha to every state color of the text. Re-enabling sets alpha 255,
            // replacing any alpha the original colors had.
            textView.setTextColor(textView.getTextColors().withAlpha(isEnabled ? MAX_ALPHA : DISABLED_ALPHA));
        }
    }
}
