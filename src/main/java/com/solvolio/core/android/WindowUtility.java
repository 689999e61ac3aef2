package com.solvolio.core.android;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Provides useful functionality for manipulating a window.
 */
public class WindowUtility {
    /**
     * Lays the window out as full screen.
     * 
     * @param window
     *            The window to be set
     */
    @SuppressWarnings("deprecation")
	public static void setFullScreen(Window window) {
        // A null window is ignored, so this can be called before a window exists.
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();

        if (decorView != null) {
            // These layout flags let content extend behind the status and navigation bars while
            // the bars stay visible; LAYOUT_STABLE keeps the reported insets fixed as the bars
            // show and hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else {
            // With no decor view, falls back to window layout flags.
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(attrs);
        }
    }

    /**
     * Sets the keep-screen-on flag on the window.
     * @param window The window to be set.
     */
    public static void setKeepScreenOn(Window window)
    {
        // The window must not be null. The attributes are changed and then passed back through
        // setAttributes so the window applies them.
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(params);
    }

    /**
     * Clears the keep-screen-on flag on the window.
     * @param window The window to be set.
     */
    public static void setAllowScreenOff(Window window)
    {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
