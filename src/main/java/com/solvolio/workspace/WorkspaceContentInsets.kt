package com.solvolio.workspace

import android.view.View
import com.solvolio.core.utility.subscription.Subscription

/**
 * Attaches a view whose bottom margin follows the workspace controls: [contentInsetDip]'s first
 * value (in pixels) while the controls are hidden, its last while they show. Unsubscribe the
 * result when the view is destroyed.
 */
fun WorkspaceControlService.attachContent(contentView: View, contentInsetDip: IntRange): Subscription =
    attachContent(contentView, marginBottomRange = contentInsetDip)
