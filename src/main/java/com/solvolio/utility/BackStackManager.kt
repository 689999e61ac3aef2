package com.solvolio.utility

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Manages the back stack of a [FragmentManager] to make sure no fragments of a given type can be opened twice and
 * fragments of lower levels cannot stack on fragments of higher levels.
 */
class BackStackManager(private val fragmentManager: FragmentManager) {

    /**
     * Represents the different types of Fragments
     */
    interface IScreenType {
        /**
         * This is the prefix of back stack entry names. It should not contain '/', since getType
         * keeps only the part before the first slash.
         */
        val screenName: String
        /**
         * Screens may stack only on lower levels; replaceFragment pops entries whose level is at
         * or above this one.
         */
        val level: Int

        fun getValueOf(screen: String): IScreenType
        fun getLevel(screen: IScreenType): Int
        //Defines whether a new fragment is always created and added to the backstack
        fun forceNewFragment(): Boolean = false
    }

    companion object

    /**
     * Returns the fragment name associated with that item
     *
     * @param screen The screen type of the item
     * @param id The id associated with the item
     */
    private fun getFragmentName(screen: IScreenType, id: String): String {
        // For example, screen name "Library" with id "42" gives "Library/42".
        return screen.screenName.plus("/$id")
    }

    /**
     * Returns the type of the given fragment
     *
     * @param fragmentName The name of the fragment
     */
    private fun getType(fragmentName: String): String {
        // "Library/42" gives "Library"; a name without a slash is returned whole.
        return fragmentName.split("/")[0]
    }

    /**
     * Replaces the current fragment with a fragment of type [screen]. After replacing the new fragment is added to
     * the backstack so that the users can add more fragments on top of it.
     *
     * But before replacing the fragment the backstack is checked for fragment of type screenType. In case a fragment
     * of desired type is found the backstack is popped back to it, otherwise the new fragment is added to the stack.
     * In case a new fragment is to be added the backstack is searched for fragment with a level higher than that of
     * the screen type and if found it is popped to make sure no fragments of lower level can be added on fragments
     * of higher level.
     *
     * @param screen The type of the Screen to be put into view
     * @param optionalId The id, if any, associated with the fragment to be put into view
     * @param containerResId The view id of the Container
     * @param queuePopWithReplacement Whether higher level fragments are popped asynchronously along with the replace
     * @param createFragment Creates the fragment that replaces the current fragment
     */
    fun replaceFragment(
        screen: IScreenType,
        optionalId: String?,
        @IdRes containerResId: Int,
        queuePopWithReplacement: Boolean = false,
        createFragment: (screenType: IScreenType) -> Fragment
    ) {
        // A null id and an empty id map to the same entry name.
        val id = optionalId ?: ""
        //Avoid opening the same fragment twice. If the fragment being clicked is already in backstack, we can just pop
        // back to that fragment rather than opening it from scratch and having to synchronize position
        //Exception: Fragments that require a fresh instance each time
        if (backStackContains(searchType = screen, id = id) && !screen.forceNewFragment()) {
            //Synchronously pop back to the existing entry
            fragmentManager.popBackStackImmediate(getFragmentName(screen = screen, id = id), 0)
            // Flag 0 keeps the matching entry on top, and no new transaction is committed.
            return
        } else {
            //This is an optimization to avoid async popping of fragments that are just going to be replaced again
            val optimizedPop = queuePopWithReplacement

            //So in this case we are adding a new fragment in that case we want to make sure that backstack does not
            //contain items of higher priority
            //This is needed so that a new fragment of lower priority can't be added on fragments of higher priority
            //Consider backstack [A, B, C] A is of lower priority and C is of higher priority,
            // in case a fragment A is added in backstack it should remove C to maintain the priority
            val lastScreenType = getLastBackStackType(screen)
            // -1 means an empty stack or an unnamed top entry, so any level of 0 or more pushes
            // without popping.
            val lastLevel =
                if (lastScreenType != null) {
                    screen.getLevel(lastScreenType)
                } else {
                    -1
                }

            // An equal level also pops, so a same-level screen replaces the top entry instead of
            // stacking on it.
            if (screen.level <= lastLevel) {
                //If we are pushing an item at the same level as the last one, we can do a synchronous pop that won't
                // interfere with the subsequent replaceFragment. If we are popping down to a lower level, we need to
                // use an async pop instead to make sure that we don't replace the fragment before the pop occurs.
                // It seems that FragmentTransactions can be reordered between popBackStack and replace, even within
                // the same fragment manager.
                if (optimizedPop) {
                    // This keeps entries below screen.level. The pop is only queued, so the
                    // reordering allowed below is what lets it run before the replace.
                    enqueuePopBackStackUntilLevel(screen, screen.level - 1)
                } else {
                    // Entries are popped immediately, before the transaction begins.
                    popBackStackUntilLevel(screen, screen.level - 1)
                }
            }

            fragmentManager.beginTransaction()
                .also { fragmentTransaction ->
                    // Required to allow reordering of pop and replace
                    if (optimizedPop) {
                        // Reordering is only needed when the pop was queued.
                        fragmentTransaction.setReorderingAllowed(true)
                    }

                    // The entry is named so that backStackContains and getType can find it later.
                    fragmentTransaction.replace(
                        containerResId,
                        createFragment.invoke(screen)
                    ).addToBackStack(getFragmentName(screen, id))
                }
                .commit()
        }
    }

    /**
     * Returns true if backstack already contains an entry with the same fragment name
     */
    private fun backStackContains(searchType: IScreenType, id: String): Boolean {
        val fragmentName = getFragmentName(searchType, id)
        // Linear scan from the bottom of the stack to the top.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            val backStackEntry = fragmentManager.getBackStackEntryAt(i)
            if (backStackEntry.name == fragmentName) {
                return true
            }
        }
        return false
    }

    /**
     * Return the type of the fragment on the top of the backStack
     */
    private fun getLastBackStackType(screenType: IScreenType): IScreenType? {
        if (fragmentManager.backStackEntryCount > 0) {
            val lastBackStackEntry =
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            val fragmentName = lastBackStackEntry.name
            if (fragmentName != null) {
                // The top entry's type is resolved through the given screen's getValueOf.
                return screenType.getValueOf(getType(fragmentName))
            }
        }
        return null
    }

    /**
     * Remove all fragments with level higher than the selected level
     */
    private fun popBackStackUntilLevel(screenType: IScreenType, level: Int) {
        var lastScreenType = getLastBackStackType(screenType)
        // Stops at the first entry at or below the level, at an empty stack, or at an unnamed top
        // entry.
        while (lastScreenType != null && lastScreenType.level > level) {
            // The pop happens immediately so the next lookup sees the new top.
            fragmentManager.popBackStackImmediate()
            lastScreenType = getLastBackStackType(screenType)
        }
    }

    /**
     * Remove all fragments starting from the top of the backstack with level higher than the selected level,
     * popping asynchronously.
     */
    private fun enqueuePopBackStackUntilLevel(screenType: IScreenType, level: Int) {
        //Iterate down from the back stack entry at the top of the stack
        for (index in fragmentManager.backStackEntryCount - 1 downTo 0) {
            val backStackEntry = fragmentManager.getBackStackEntryAt(index)
            val fragmentName = backStackEntry.name
            // Unnamed entries are skipped and may be popped past.
            if (fragmentName != null) {
                //Find the first item at the desired level
                val currentLevel = screenType.getLevel(screenType.getValueOf(getType(fragmentName)))
                // For example, levels [0, 1, 2] from bottom to top with level 0 pop back to the
                // level-0 entry and keep it. If no entry matches, the whole stack is popped.
                if (currentLevel <= level) {
                    //Pop to that item
                    fragmentManager.popBackStack(fragmentName, 0)
                    return
                }
            }
        }

        //If no item is at the desired level, pop the entire back stack
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
