package com.solvolio.core.android.view

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/**
 * Keeps the EditText styling while reporting the view as not editable by default.
 */
class NonEditableEditText protected constructor(context: Context) : AppCompatEditText(context, null) {
    /**
     * @return false because [NonEditableEditText] is not meant to be editable
     */
    override fun getDefaultEditable(): Boolean {
        return false
    }
}
