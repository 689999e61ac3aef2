package com.solvolio.commonlogos.app

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/**
 * Calls [onChange] with the new text each time the text of this view changes.
 */
fun TextView.ifChanges(onChange: (String) -> Unit) {
    doAfterTextChanged { onChange(it?.toString() ?: "") }
}
