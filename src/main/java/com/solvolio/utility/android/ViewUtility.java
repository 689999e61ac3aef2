package com.solvolio.utility.android;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUtility {

	//region Fields

	public static final View.OnCreateContextMenuListener EMPTY_CONTEXT_MENU_LISTENER =
			new View.OnCreateContextMenuListener() {
		public void onCreateContextMenu(
				ContextMenu menu,
				View view,
				ContextMenu.ContextMenuInfo menuInfo) {
		}
	};

	//endregion

	//region Public Methods

	/**
	 * Shows the input method (keyboard) associated with a given view.
	 *
	 * @see InputMethodManager#showSoftInput
	 */
	public static boolean showIme(View view) {
		InputMethodManager imeManager =
				(InputMethodManager) view.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		return (imeManager != null) ? imeManager.showSoftInput(view, 0) : false;
	}

	/**
	 * Hides the input method (keyboard) associated with a given view.
	 *
	 * @see InputMethodManager#hideSoftInputFromWindow
	 */
	public static boolean hideIme(View view) {
		InputMethodManager imeManager =
				(InputMethodManager)view.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		return (imeManager != null) ? imeManager.hideSoftInputFromWindow(view.getWindowToken(), 0) : false;
	}

    //endregion

	//region Public API for an Enabled View with Opacity

	public static void setEnabledWithOpacity(View view, boolean enabled) {
		view.setEnabled(enabled);
		ViewUtility.setEnabledOpacity(view, enabled);
	}

	public static void setEnabledOpacity(View view, boolean enabled) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView)view;
			imageView.setAlpha(enabled ? 255 : 77);
		} else if (view instanceof TextView) {
			TextView textView = (TextView)view;
			textView.setTextColor(textView.getTextColors().withAlpha(enabled ? 255 : 77));
		}
	}

	//endregion
}
