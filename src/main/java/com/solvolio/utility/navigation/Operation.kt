/*
 * Builds a screen's fragment tag from a fixed prefix plus its name, so screens that share a name
 * share a tag.
 */
package com.solvolio.utility.navigation

abstract class Operation {
    protected fun getTag(screen: Screen) = "com.solvolio.navigation.screen:${screen.name}"
}
