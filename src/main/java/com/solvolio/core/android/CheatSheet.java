/*
 * Shows a short toast label next to a view when it is long-pressed. The two setup methods attach a
 * long-click listener that passes either the view's content description or fixed text to
 * showCheatSheet, which places the toast near the view.
 */
package com.solvolio.core.android;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CheatSheet
{
    /**
     * The description is read when the long-press happens, not at setup time, so later changes to
     * it are used.
     */
    public static void setup(View view)
    {
        view.setOnLongClickListener(v ->
        {
            return showCheatSheet(v, v.getContentDescription());
        });
    }

    public static void setup(View view, CharSequence charSequence)
    {
        view.setOnLongClickListener(v ->
        {
            return showCheatSheet(v, charSequence);
        });
    }


    /**
     * Show a cheat sheet toast with the given text near the given {@link View}.
     * Returns false if the text is empty.
     */
    private static boolean showCheatSheet(View v, CharSequence charSequence)
    {
        // Returning false leaves the long-click unconsumed, so other long-press handling can still
        // run.
        if (TextUtils.isEmpty(charSequence))
        {
            return false;
        }

        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        v.getLocationOnScreen(screenPos);
        v.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = v.getContext();
        final int width = v.getWidth();
        final int height = v.getHeight();
        // With CENTER_HORIZONTAL gravity, an x offset of midX minus half the screen width centres
        // the toast on the view, e.g. screen 1080, view at 900 with width 100 gives 950 - 540 =
        // 410.
        final int midX = screenPos[0] + width / 2;

        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Converts 48dp to pixels; at density 2 this is 96, used both as the threshold and as the
        // toast height.
        final int measuredHeight = (int) (48f * context.getResources().getDisplayMetrics().density);


        Toast cheatSheet = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        // Y offsets are relative to the top of the visible display frame, so its top is subtracted
        // from the view's screen y.
        if (screenPos[1] < measuredHeight)
        {
            // Show below the view
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, midX - screenWidth / 2,
                                  screenPos[1] - displayFrame.top + height);
        }
        else
        {
            // Show above the view
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, midX - screenWidth / 2,
                                  screenPos[1] - displayFrame.top - measuredHeight);
        }
        cheatSheet.show();
        return true;
    }
}
