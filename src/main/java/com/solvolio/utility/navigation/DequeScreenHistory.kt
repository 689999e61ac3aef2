package com.solvolio.utility.navigation

import android.os.Bundle
import android.util.Log

import com.solvolio.core.android.bundle.getParcelableArrayListCompat

import java.util.ArrayDeque

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Navigations are kept newest-first: the head of the deque is the screen on display and the tail
 * is the oldest.
 */
class DequeScreenHistory : ScreenHistory {
    override val currentScreen: StateFlow<ScreenNavigation?>
        get() = _currentScreen
    private var navigationDeque: ArrayDeque<ScreenNavigation> = ArrayDeque()
    private val _currentScreen = MutableStateFlow<ScreenNavigation?>(null)

    @Synchronized
    override fun go(screenNavigation: ScreenNavigation, transaction: ITransaction): Boolean {
        // Work on a copy; the live deque changes only when the transaction passes State back
        // through commitState.
        val newDeque = navigationDeque.clone()
        val currentNavigation = newDeque.peekFirst()
        // Equality with the head drops a repeat navigation to the screen already shown.
        if (screenNavigation != currentNavigation) {
            if (currentNavigation != null && screenNavigation.screen.level != ScreenLevel.ABOVE_CONTENT) {
                // Only capture a screen navigation in history, if the adding the new screen would replace
                // it. If our new screen navigation is ABOVE_CONTENT, then we completely
                // capture the feature replacing this screen.
                //
                // Consider the bible reader:
                //
                //            [Bible Menu, Bible Reader]
                //
                // If we want to replace the Bible Reader with a new Bible Reader, then it would look like
                //
                //            [Bible Menu, Bible Reader]
                //
                //            [Bible Menu, Bible Reader(new)]
                //
                // and not
                //
                //            [Bible Menu, Bible Reader, Bible Reader(new)].
                //
                // This is what the following if-block accomplishes via the removing only the currentNavigation.
                //
                // Now consider that bible reader has both an "Account" and "Main Menu" screen that load
                // on the top of it. We should EXCLUDE these from history altogether. Otherwise we'd have
                //
                //            [Bible Menu, Bible Reader, Main Menu]
                //
                //            [Bible Menu, Bible Reader, Main Menu, Account]
                //
                //            [Bible Menu, Bible Reader, Main Menu, Account, Bible Reader(new)]
                //
                // This is NOT what we want - the feature (Bible Reader) should be removed from history
                // entirely, leaving us with the following final state
                //
                //            [Bible Menu, Bible Reader(new)].

                if (!currentNavigation.addToHistory) {
                    newDeque.removeFirst()
                }
                transaction.remove(currentNavigation)
            }
            // Drop any earlier equal entry so a screen appears once in history, moved to the head.
            newDeque.remove(screenNavigation)
            newDeque.addFirst(screenNavigation)
            transaction.add(screenNavigation)
            transaction.setState(State(newDeque))
            return true
        } else {
            Log.w("DequeScreenHistory", "Dropping navigation to same screen: ${screenNavigation.screen}")
            return false
        }
    }

    /**
     * The last remaining screen is never popped.
     */
    override fun canGoBack(): Boolean = navigationDeque.size > 1

    override fun canGoBackToScreen(name: String): Boolean {
        // Index 0 is the current screen and -1 means not found; neither allows going back.
        val backToAmount = navigationDeque.indexOfFirst { it.screen.name == name }

        return backToAmount > 0
    }

    override fun goBackToScreen(
        name: String,
        dispatcher: ScreenDispatcher,
        transaction: ITransaction
    ): Screen? {
        val backToAmount = navigationDeque.indexOfFirst { it.screen.name == name }
        if (backToAmount <= 0) {
            return null
        } else {
            var next: Screen? = null
            // Each goBack pops one entry. For example, deque [C, B, A] with name A gives index 2,
            // so two pops return A.
            for (i in 0 until backToAmount) {
                next = goBack(dispatcher, transaction)
            }
            return next
        }
    }

    @Synchronized
    override fun goBack(
        dispatcher: ScreenDispatcher,
        transaction: ITransaction
    ): Screen? {
        return if (navigationDeque.size > 1) {
            // Unlike go, this edits the live deque at once and emits the new head without waiting
            // for commitState.
            val removedNavigation = navigationDeque.removeFirst()
            val nextNavigation = navigationDeque.peekFirst()
            _currentScreen.tryEmit(navigationDeque.peek())
            val screenToRemove = ScreenNavigation(
                dispatcher,
                this,
                removedNavigation.screen
            )
            val screenToAdd = ScreenNavigation(
                dispatcher,
                this,
                nextNavigation.screen
            )
            transaction.remove(screenToRemove)
            transaction.add(screenToAdd)
            screenToAdd.screen
        } else {
            null
        }
    }

    @Synchronized
    override fun commitState(state: Any?) {
        // Any other value is logged and the deque is left unchanged.
        if (state is State) {
            navigationDeque = state.deque
            _currentScreen.tryEmit(navigationDeque.peek())
        } else {
            Log.e("DequeScreenHistory", "Cannot commit invalid state: $state")
        }
    }

    override fun saveState(outState: Bundle) {
        // Only the top screen's addToHistory flag is saved; restoreState gives every other screen
        // true.
        navigationDeque.peek()?.let { screenToSave ->
            outState.putBoolean(
                "$PACKAGE_NAME:CurrentHistory",
                screenToSave.addToHistory
            )
        }
        // Stored oldest-first so restoreState can replay the screens through go in order.
        outState.putParcelableArrayList(
            "$PACKAGE_NAME:Deque",
            state
        )
    }

    override fun restoreState(outState: Bundle, dispatcher: ScreenDispatcher) {
        val screensToRestore = outState.getParcelableArrayListCompat<Screen>(
            "$PACKAGE_NAME:Deque",
            Screen::class.java
        ) ?: emptyList()

        // Each screen is replayed through go, rebuilding the deque as normal navigation would. A
        // missing key restores nothing.
        screensToRestore.forEachIndexed { currentIndex, screen ->
            if (!screen.canBeRestored) {
                Log.w("DequeScreenHistory", "Skipping screen that cannot be restored: ${screen.name}")
                return@forEachIndexed
            }

            // If the last screen cannot be restored, the saved flag is applied to no screen.
            val addToHistory = if (currentIndex == screensToRestore.size - 1) {
                // Only the last screen ever needs to be accurately restored - the rest
                // of the screens should go in a "default" state in order to be loaded
                // as screens that we can navigate back to.
                outState.getBoolean("$PACKAGE_NAME:CurrentHistory", true)
            } else {
                true
            }
            ScreenNavigation(
                screenDispatcher = dispatcher,
                history = this,
                screen = screen,
                addToHistory = addToHistory,
                addToAlternate = false
            ).go()
        }
    }

    private val state: ArrayList<Screen>
        get() = ArrayList(navigationDeque.map { it.screen }.asReversed())

    data class State(val deque: ArrayDeque<ScreenNavigation>)

    companion object {
        private const val PACKAGE_NAME = "com.solvolio.navigation.DequeScreenHistory"
    }
}
