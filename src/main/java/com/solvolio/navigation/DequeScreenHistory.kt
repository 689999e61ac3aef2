/*
 * Keeps a navigation stack in an ArrayDeque whose first element is the current screen, and
 * publishes that element through a StateFlow. Forward navigation in go prepares a changed copy and
 * hands it to the transaction as State, which takes effect only when commitState receives it. Back
 * navigation edits the deque directly and reports exit, remove, add and enter steps to the
 * transaction. saveState and restoreState write the screens to a Bundle, rebuild the deque and
 * trim it down to a workspace screen.
 */
package com.solvolio.navigation

import android.os.Bundle
import android.util.Log
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.utility.navigation.ScreenRetentionPolicy
import java.util.ArrayDeque
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The [ScreenHistory] implementation based on the [ArrayDeque] collection.
 */
class DequeScreenHistory : ScreenHistory {

    /**
     * Carries the deque prepared by go to commitState through the transaction's state.
     */
    data class State(val deque: ArrayDeque<ScreenNavigation>)

    private var navigationDeque = ArrayDeque<ScreenNavigation>()

    private val _currentScreen = MutableStateFlow<ScreenNavigation?>(null)

    override fun canGoBack(): Boolean {
        return navigationDeque.size > 1
    }

    override fun canGoBackToScreen(name: String): Boolean {
        val index = navigationDeque.indexOfFirst { it.screen.name == name }
        // Index 0 is the current screen, so only a match deeper in the history counts, and -1
        // means no match.
        return index > 0
    }

    override fun goBackToScreen(
        name: String, dispatcher: ScreenDispatcher, transaction: ITransaction?,
    ): Screen? {
        val index = navigationDeque.indexOfFirst { it.screen.name == name }
        if (index <= 0)
            return null
        var screen: Screen? = null
        // Each goBack pops one entry, so for a deque A, B, C and target C at index 2, two pops
        // leave C at the head.
        for (i in 0 until index) {
            screen = goBack(dispatcher, transaction)
        }
        return screen
    }

    @Synchronized
    override fun goBack(dispatcher: ScreenDispatcher, transaction: ITransaction?): Screen? {
        if (navigationDeque.size > 1) {
            val previous = navigationDeque.removeFirst()!!
            val next = navigationDeque.peekFirst()!!
            _currentScreen.tryEmit(navigationDeque.peek())
            val screen = next.screen

            val exit = ScreenNavigation(dispatcher, this, previous.screen)
            val enter = ScreenNavigation(dispatcher, this, next.screen)

            transaction?.apply {
                exit(exit)
                remove(exit)
                add(enter)
                // A screen above content was opened without exiting the one below it, so that
                // screen is not entered again.
                if (exit.screen.level != ScreenLevel.ABOVE_CONTENT) {
                    enter(enter)
                }
            }
            return screen
        } else
            return null
    }

    @Synchronized
    override fun go(screenNavigation: ScreenNavigation, transaction: ITransaction?): Boolean {
        // Works on a copy so the live deque stays unchanged until commitState applies the State.
        val currentDeque = navigationDeque.clone()
        val current = currentDeque.peekFirst()
        if (screenNavigation == current) {
            Log.w(TAG, "Dropping navigation to same screen: ${screenNavigation.screen}")
            return false
        }
        if (current != null
            // Only leave current screen when e.g. application is not opening a dialog.
            && screenNavigation.screen.level != ScreenLevel.ABOVE_CONTENT
        ) {
            transaction?.apply {
                exit(current)
                // A screen not kept in history is dropped from the copy once it is left.
                if (!current.addToHistory)
                    currentDeque.removeFirst()
                // A KEEP_ALIVE screen is exited but stays attached in the transaction.
                if (current.screen.retentionPolicy != ScreenRetentionPolicy.KEEP_ALIVE)
                    remove(current)
            }
        }
        // Removing first moves an entry that is already present to the head instead of duplicating
        // it.
        currentDeque.remove(screenNavigation)
        currentDeque.addFirst(screenNavigation)

        transaction?.apply {
            add(screenNavigation)
            enter(screenNavigation)
            // With a null transaction no State is produced, so this call leaves the deque as it
            // was.
            state = State(currentDeque)
        }
        return true
    }

    @Synchronized
    override fun commitState(state: Any?) {
        if (state is State) {
            navigationDeque = state.deque
            _currentScreen.tryEmit(navigationDeque.peek())
        } else {
            Log.e(TAG, "Cannot commit invalid state: $state")
        }
    }

    override fun saveState(outState: Bundle) {
        val navigation = navigationDeque.peek()
        navigation?.let {
            // Only the head's addToHistory flag is stored, and every other entry is restored with
            // true.
            outState.putBoolean(CURRENT_HISTORY, navigation.addToHistory)
        }
        outState.putParcelableArrayList(DEQUE, getState())
    }

    override fun restoreState(outState: Bundle, dispatcher: ScreenDispatcher) {
        val deque = outState.getParcelableArrayList<Screen>(DEQUE) ?: emptyList()
        deque.forEachIndexed { index, screen ->
            val top = index == deque.size - 1
            // Screens were saved oldest first, so pushing each onto the head leaves the last saved
            // one, the former current screen, at the head.
            navigationDeque.push(
                ScreenNavigation(
                    dispatcher,
                    this,
                    screen,
                    if (top) outState.getBoolean(CURRENT_HISTORY, true) else true
                )
            )
            _currentScreen.tryEmit(navigationDeque.peek())
        }

        val removeScreens = setOf(
            WORKSPACE_SCREEN_NAME, WORKSPACE_EDITOR_SCREEN_NAME,
        )

        /*
            Automatically clean navigation history until we meet known screen.
            TODO: find better and more generic way
            TODO: perhaps we could propagate app commands history in ScreenRouter
         */
        while (navigationDeque.size != 0 &&
            navigationDeque.peekFirst()?.screen?.name !in removeScreens
        ) {
            // For a restored deque of Detail, Workspace and Home, this loop pops Detail and leaves
            // Workspace current; without a workspace screen the deque empties.
            navigationDeque.removeFirst()
        }
        _currentScreen.tryEmit(navigationDeque.peek())
    }

    override val currentScreen: StateFlow<ScreenNavigation?>
        get() = _currentScreen

    /**
     * Reversed to oldest-first order, which restoreState relies on when it pushes.
     */
    private fun getState() = ArrayList(navigationDeque.map { it.screen }.reversed())

    companion object {
        private const val TAG = "DequeScreenHistory"
        private const val DEQUE = "com.solvolio.navigation.DequeScreenHistory:Deque"
        private const val CURRENT_HISTORY =
            "com.solvolio.navigation.DequeScreenHistory:CurrentHistory"
        private const val WORKSPACE_SCREEN_NAME = "WorkspaceScreen"
        private const val WORKSPACE_EDITOR_SCREEN_NAME = "WorkspaceEditorScreen"
    }
}
