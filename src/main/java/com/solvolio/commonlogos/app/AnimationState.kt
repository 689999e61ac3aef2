/*
 * Enumerates five animation states, split into FROM_EDITOR and FROM_WORKSPACE variants.
 */
package com.solvolio.commonlogos.app

enum class AnimationState {
    FROM_EDITOR,
    FROM_EDITOR_REMOVE,
    FROM_EDITOR_SCROLL,
    FROM_WORKSPACE_ADD,
    FROM_WORKSPACE_SCROLL,
}
