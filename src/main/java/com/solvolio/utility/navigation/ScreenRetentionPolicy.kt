/*
 * Lists two screen retention options, DEFAULT and KEEP_ALIVE, with no extra data.
 */
package com.solvolio.utility.navigation

enum class ScreenRetentionPolicy {
    DEFAULT,
    KEEP_ALIVE
}
