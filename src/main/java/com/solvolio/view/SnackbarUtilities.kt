/*
 * Shows a snackbar whose visible content is a caller-supplied layout on a transparent background.
 * The layout is placed ahead of the snackbar's own views and dismisses the snackbar when tapped.
 * The inflated view is returned to the caller.
 */
package com.solvolio.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.solvolio.utility.android.LengthUtility

fun ViewGroup.showCustomSnackbar(@LayoutRes layoutId: Int, @IdRes anchorId: Int? = null,
    @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_LONG, builder: (Snackbar.() -> Unit)? = null): View {
    // Create snackbar
    val snackbar = Snackbar.make(this, "", duration)

    if (anchorId != null)
        snackbar.anchorView = rootView.findViewById(anchorId)

    // Remove background
    snackbar.view.setBackgroundColor(Color.TRANSPARENT)

    // Add some bottom padding
    val content = snackbar.view as ViewGroup
    content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, LengthUtility.scaleDipToPx(16))

    // Add custom layout to snackbar as first view i.e. index 0
    val inflater = LayoutInflater.from(context)
    // With attachToRoot false, the view takes its layout params from this group without being
    // added to it, so it joins only the snackbar content.
    val view = inflater.inflate(layoutId, this, false)
    content.addView(view, 0)

    view.setOnClickListener { snackbar.dismiss() }

    // The builder runs before show(), so any settings it applies are in place when the snackbar
    // appears.
    builder?.invoke(snackbar)
    snackbar.show()

    return view
}
