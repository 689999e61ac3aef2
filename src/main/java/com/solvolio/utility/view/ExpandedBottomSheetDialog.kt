/*
 * Bottom sheet dialog whose window draws under a translucent status bar and whose sheet opens
 * fully expanded, sized to its content.
 */
package com.solvolio.utility.view

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Bottom sheet dialog that is shown expanded */
open class ExpandedBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flags are changed after super.onCreate, once the dialog's window exists.
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    override fun show() {
        super.show()
        // Set after super.show(), so every showing starts expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isFitToContents = true
    }

}
