package com.solvolio.utility.view

import android.view.View
import androidx.constraintlayout.widget.Group

/** Sets the same on click listener for all the group's referenced views. */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    // Ids are looked up from the root view, so each referenced view must be found there.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
