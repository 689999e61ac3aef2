/*
 * Performs purchase-related UI actions on the given Context: showing a retry alert with a restyled
 * positive button, and opening a URL in the browser.
 */
package com.solvolio.store.product

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources

import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.android.LengthUtility

class ProductPurchaseView(private val context: Context) {

    fun showRetryDialog(onRetry: () -> Unit) {
        // Dialog buttons exist only once the dialog is shown, so the button is taken from the
        // dialog that show() returns and styled afterwards. The neutral button only closes the
        // dialog.
        val button = AlertDialog.Builder(context)
            .setMessage(R.string.store_retry_message)
            .setPositiveButton(R.string.retry_generic_caption) { _, _ -> onRetry() }
            .setNeutralButton(R.string.ok) { _, _ -> /* do nothing */ }
            .show().getButton(AlertDialog.BUTTON_POSITIVE)

        button.background = AppCompatResources.getDrawable(button.context, R.drawable.rounded_corner_button)
        button.backgroundTintList = ColorStateList.valueOf(ContextUtility.obtainStyledColorAttribute(button.context, R.attr.appTintColor))
        button.setTextColor(Color.WHITE)
        val layoutParams = button.layoutParams
        // Sets the button height to 40 dp converted to pixels. The params object is assigned back
        // so that the view lays itself out again.
        layoutParams.height = LengthUtility.scaleDipToPx(40)
        button.layoutParams = layoutParams
    }

    fun openExternally(url: String) {
        IntentUtility.openUrlInBrowser(context, Uri.parse(url))
    }
}
