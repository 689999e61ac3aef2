package com.solvolio.utility.android;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a view's label as a short toast near the view on long click.
 */
public class CheatSheet {
    /**
     * Shows a tooltip for the given view when long-clicked. This tooltip has no gesture interaction, and will disappear shortly after being shown,
     * or when an action occurs for the view.
     * <p>
     * When set, the tooltip will be displayed using the content description of the view. If you need to customize the contents of the tooltip,
     * {@link #setup(android.view.View, CharSequence)} can be used instead.
     * <p>
     * This operation will overwrite any pre-existing {@link View.OnLongClickListener} that has been set for the view.
     */
    public static void setup(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showCheatSheet(v, v.getContentDescription());
            }
        });
    }

    /**
     * Shows a tooltip for the given view with the given text contents when long-clicked. This tooltip has no gesture interaction, and will
     * disappear shortly after being shown, or when an action occurs for the view.
     * <p>
     * If you do not need to customize the contents of the tooltip, you can use
     * {@link #setup(View)}, which will use the content description of the view instead.
     * <p>
     * This operation will overwrite any pre-existing {@link View.OnLongClickListener} that has been set for the view.
     */
    public static void setup(View view, final CharSequence text) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showCheatSheet(v, text);
            }
        });
    }

    /**
     * Returns false for empty text so the long click stays unconsumed and other handling can run.
     */
    private static boolean showCheatSheet(View v, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        v.getLocationOnScreen(screenPos);
        v.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = v.getContext();
        final int width = v.getWidth();
        final int height = v.getHeight();
        final int visibleWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 48 dp in pixels: at density 2.0 this is 96 px.
        final int minSpaceInPixels = (int) (48 * context.getResources().getDisplayMetrics().density);

        Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        // A view within 48 dp of the screen top leaves no room above it, so the toast goes below.
        // The x offset moves the centered toast to the view's center. For example, a view at 100
        // that is 40 wide on a 1080 screen gives 100 + 20 - 540 = -420. Subtracting
        // displayFrame.top makes y relative to the visible frame.
        if (screenPos[1] < minSpaceInPixels) {
            // show below view
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenPos[0] + width / 2 - visibleWidth / 2,
                    screenPos[1] - displayFrame.top + height);
        } else {
            // show above view
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenPos[0] + width / 2 - visibleWidth / 2,
                    screenPos[1] - displayFrame.top - minSpaceInPixels);
        }
        cheatSheet.show();
        return true;
    }

}
