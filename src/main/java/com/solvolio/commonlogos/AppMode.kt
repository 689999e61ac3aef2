/*
 * Defines the two app modes and names NORMAL as the default.
 */
package com.solvolio.commonlogos

enum class AppMode {
    NORMAL, ADVANCED;

    companion object {
        val DEFAULT = NORMAL
    }
}
