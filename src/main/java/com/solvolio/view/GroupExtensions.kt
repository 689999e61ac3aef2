/*
 * Sets one click listener on every view a constraint Group references, finding each through the
 * root view.
 */
package com.solvolio.view

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.setAllOnClickListener(listener: View.OnClickListener) {
    referencedIds.forEach { id ->
        this.rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
