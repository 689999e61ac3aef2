/*
 * Two editor states: normal editing and reordering.
 */
package com.solvolio.workspace

enum class EditorMode {
    NORMAL,
    REORDERING
}
