package com.solvolio.utility.view.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A web view whose page can scroll sideways inside the workspace: while a finger is down on it,
 * the workspace does not page, unless the page has reached its horizontal edge.
 */
@AndroidEntryPoint
class HorizontalScrollWebView : Hilt_HorizontalScrollWebView {

    @Inject
    lateinit var workspaceController: WorkspaceController

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> workspaceController.disablePaging()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> workspaceController.enablePaging()
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // At the left or right edge of the page, a further sideways drag pages the workspace.
        if (clampedX) {
            workspaceController.enablePaging()
        }
    }
}
