package com.solvolio.workspace

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// No bottom inset is applied while the bottom navigation may be hidden.
fun WorkspaceControlService.effectiveBottomInset(insetFlow: Flow<Int>): Flow<Int> {
    // Nothing is emitted until both the inset flow and the nav flow have emitted once.
    return insetFlow.combine(canHideBottomNavFlow()) { insets, canHideBottomNav ->
        if (canHideBottomNav) {
            0
        } else {
            insets
        }
    }
}
