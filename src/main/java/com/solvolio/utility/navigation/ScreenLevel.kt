/*
 * Three layers for screen fragments, each mapped to its own container, with values 0 to 2.
 */
package com.solvolio.utility.navigation

enum class ScreenLevel(val value: Int) {
    BELOW_CONTENT(0),
    CONTENT(1),
    ABOVE_CONTENT(2)
}
