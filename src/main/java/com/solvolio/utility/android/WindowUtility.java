package com.solvolio.utility.android;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/** Window Utilities. */
public class WindowUtility {
    /**
     * Shows the soft keyboard given a context and view.
     *
     * @param context Context used to obtain the input method service.
     * @param view    The view that should receive the keyboard input.
     */
    public static void showSoftKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard given a context and window.
     *
     * @param context Context used to obtain the input method service.
     * @param window  The window whose decor view token is used.
     */
    public static void hideSoftKeyboard(Context context, Window window) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }

    public static void setFullScreen(Window window) {
        if (window == null) {
            return;
        }

        View v = window.getDecorView();
        if (v != null) {
            v.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

            //Flags are done
            window.setAttributes(params);
        }
    }

    public static void setKeepScreenOn(Window window) {
        //Set a flag for keeping the screen on
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        //Set params
        window.setAttributes(params);
    }

    public static void setAllowScreenOff(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void showSystemUI(Window window) {
        if (window == null) {
            return;
        }

        View v = window.getDecorView();
        if (v != null) {
            v.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

            //Flags are done
            window.setAttributes(params);
        }
    }

    public static void hideSystemUI(Window window) {
        if (window == null) {
            return;
        }

        View v = window.getDecorView();
        if (v != null) {
            v.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            //Flags are done
            window.setAttributes(params);
        }
    }
}
