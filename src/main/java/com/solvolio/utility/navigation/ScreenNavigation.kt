/*
 * Builds one navigation request to a Screen. The fluent setters change the history flag, animation
 * flag and result callback, and each returns the same instance. go() passes the request and its
 * history to the dispatcher. Equality and hash use only the screen, so requests to one screen are
 * equal whatever their flags.
 */
package com.solvolio.utility.navigation

import java.util.function.Consumer

class ScreenNavigation(
    private val dispatcher: ScreenDispatcher,
    private val history: ScreenHistory,
    val screen: Screen,
    var addToHistory: Boolean = true,
    var animate: Boolean = true
) {
    var onResult: (Any) -> Unit = {}

    fun excludeFromHistory(): ScreenNavigation {
        addToHistory = false
        return this
    }

    fun animate(shouldAnimate: Boolean) : ScreenNavigation {
        animate = shouldAnimate
        return this
    }

    fun forResult(onResult: (Any) -> Unit): ScreenNavigation {
        this.onResult = onResult
        return this
    }

    fun forResult(onResult: Consumer<Any>): ScreenNavigation {
        // Wraps the Java Consumer in a Kotlin lambda so both overloads store the same callback
        // type.
        this.onResult = { onResult.accept(it) }
        return this
    }

    fun go() {
        dispatcher.go(this, history)
    }

    override fun equals(other: Any?): Boolean {
        return other is ScreenNavigation && screen == (other as ScreenNavigation).screen
    }

    override fun hashCode(): Int {
        return screen.hashCode()
    }
}
