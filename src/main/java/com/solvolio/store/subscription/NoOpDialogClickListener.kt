/*
 * Dialog button listener that ignores the click and the button index it receives.
 */
package com.solvolio.store.subscription

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) { }
}
