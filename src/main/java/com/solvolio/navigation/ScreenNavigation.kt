/*
 * Holds one pending navigation to a Screen with its options, which are set fluently before go()
 * passes the navigation and its history to the dispatcher. Equality and hash use only the screen,
 * ignoring the flags and callback.
 */
package com.solvolio.navigation

class ScreenNavigation(
    private val dispatcher: ScreenDispatcher,
    private val history: ScreenHistory,
    val screen: Screen,
    var addToHistory: Boolean = true,
    var animate: Boolean = true) {

    /**
     * Does nothing until forResult replaces it.
     */
    var onResult : (result: Any?) -> Unit = { }

    fun go() {
        dispatcher.go(this, history)
    }

    override fun equals(other: Any?): Boolean {
        return other is ScreenNavigation && this.screen == other.screen
    }

    override fun hashCode(): Int {
        return screen.hashCode()
    }

    fun animate(shouldAnimate: Boolean): ScreenNavigation {
        animate = shouldAnimate
        return this
    }

    fun excludeFromHistory(): ScreenNavigation {
        addToHistory = false
        return this
    }

    fun forResult(onResult: (any: Any?) -> Unit): ScreenNavigation {
        this.onResult = onResult
        return this
    }
}
