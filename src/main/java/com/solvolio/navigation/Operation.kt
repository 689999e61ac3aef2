/*
 * Abstract base that gives subclasses a tag built from a screen's name.
 */
package com.solvolio.navigation

abstract class Operation {
    protected fun getTag(screen: Screen): String = "com.solvolio.navigation.screen:${screen.name}"
}
