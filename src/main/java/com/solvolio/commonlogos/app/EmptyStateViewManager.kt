/*
 * Binds an empty-state layout found under a parent view and fills its image, title, description
 * and start button from resource IDs at construction. show toggles visibility afterwards. The
 * start listener is attached to the whole layout rather than to the button, and the button is
 * visible only when a listener is supplied.
 */
package com.solvolio.commonlogos.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

class EmptyStateViewManager(
    viewParent: View,
    imageDrawableResource: Int,
    titleResource: Int,
    descriptionResource: Int,
    startButtonResource: Int,
    startListener: View.OnClickListener? = null
) {
    private val layout: View =
        viewParent.findViewById(R.id.empty_state_layout)
    private val image: ImageView = viewParent.findViewById(R.id.empty_state_image)
    private val title: TextView = viewParent.findViewById(R.id.empty_state_title)
    private val description: TextView = viewParent.findViewById(R.id.empty_state_description)
    private val startButton: TextView = viewParent.findViewById(R.id.empty_state_start_button)

    init {
        ContextUtility.obtainStyledDrawable(viewParent.context, imageDrawableResource)
            .let {
                image.setImageDrawable(it)
            }
        title.setText(titleResource)
        description.setText(descriptionResource)
        startButton.setText(startButtonResource)
        startButton.visibility = if (startListener != null) View.VISIBLE else View.GONE
        layout.setOnClickListener(startListener)
    }

    fun show(show: Boolean) {
        // View.post queues the change on the view's message queue, so callers on any thread can
        // use it, and it applies after work already queued there.
        layout.post {
            layout.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
