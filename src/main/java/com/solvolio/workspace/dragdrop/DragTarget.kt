/*
 * A lifecycle-bound drag source that exposes its current touch handle view and the view used as
 * its shadow.
 */
package com.solvolio.workspace.dragdrop

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

interface DragTarget: LifecycleOwner {
    val dragTouchTarget: Flow<View?>
    val dragShadowView: View?
    override val lifecycle: Lifecycle
}
