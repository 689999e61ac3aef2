/*
 * Clickable span that also makes subclasses handle a long click.
 */
package com.solvolio.core.android.span

import android.text.style.ClickableSpan
import android.view.View

abstract class LongClickableSpan : ClickableSpan() {

    abstract fun onLongClick(view: View)
}
