package com.solvolio.core.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Keeps the EditText styling while reporting the view as not editable by default.
 */
class NonEditableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    /**
     * @return false because [NonEditableEditText] is not meant to be editable
     */
    override fun getDefaultEditable(): Boolean {
        return false
    }
}
