/*
 * Navigates between fragment screens in one container using the FragmentManager back stack, naming
 * each entry "screenName/id". If an entry with that name exists and the screen does not force a
 * new fragment, the stack pops back to it. Otherwise, entries at the new screen's level or deeper
 * are popped first, then the new fragment is pushed. IScreenType supplies names and levels, and
 * maps a stored name back to a type.
 */
package com.solvolio.architecture

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BackStackManager(private val fragmentManager: FragmentManager) {

    interface IScreenType {
        fun getScreenName(): String
        fun getValueOf(screen: String): IScreenType?
        fun getLevel(): Int
        fun getLevel(screen: IScreenType): Int
        fun forceNewFragment() = false
    }

    fun replaceFragment(
        screen: IScreenType,
        optionalId: String?,
        containerResId: Int,
        createFragment: (screen: IScreenType) -> Fragment
    ) {
        // A null id becomes empty, so the entry name simply ends with "/".
        val id = optionalId.orEmpty()
        if (backStackContains(screen, id) && !screen.forceNewFragment()) {
            // Pop the back stack until this screen
            fragmentManager.popBackStackImmediate(getFragmentName(screen, id), 0)
        } else {
            // We're navigating forward in the back stack
            // If there's a previous screen and we're the same or a higher level
            // we should jump down a level before navigating forward
            val lastScreenType = getLastBackStackType(screen)
            // With no usable top entry, -1 lets any level of 0 or more skip the popping step. For
            // example, a level 2 screen over a level 3 top entry pops until the top entry is at
            // level 1 or lower.
            val lastType = lastScreenType?.let { screen.getLevel(it) } ?: -1
            if ((screen.getLevel()) <= lastType) {
                popBackStackUntilLevel(screen, screen.getLevel() - 1)
            }

            // Replace current fragment
            fragmentManager.beginTransaction()
                .replace(containerResId, createFragment(screen))
                .addToBackStack(getFragmentName(screen, id))
                .commit()
        }
    }

    private fun backStackContains(searchType: IScreenType, id: String): Boolean {
        var exists = false
        val fragmentName = getFragmentName(searchType, id)
        for (i in 0 until fragmentManager.backStackEntryCount) {
            if (fragmentManager.getBackStackEntryAt(i).name == fragmentName) {
                exists = true
                break
            }
        }
        return exists
    }

    private fun getLastBackStackType(screen: IScreenType): IScreenType? {
        val count = fragmentManager.backStackEntryCount
        return if (count > 0) {
            // Only the text before the first "/" is looked up, so the id never affects the type. A
            // null from getValueOf counts as no previous screen.
            fragmentManager.getBackStackEntryAt(count - 1).name?.let { screen.getValueOf(getType(it)) }
        } else {
            null
        }
    }

    private fun popBackStackUntilLevel(screen: IScreenType, level: Int) {
        var lastScreenType = getLastBackStackType(screen)
        // Popping stops at the first top entry whose type cannot be resolved, even if deeper
        // entries remain.
        while (lastScreenType != null && lastScreenType.getLevel() > level) {
            fragmentManager.popBackStackImmediate()
            lastScreenType = getLastBackStackType(screen)
        }
    }

    private fun getFragmentName(screen: IScreenType, id: String): String = "${screen.getScreenName()}/$id"
    private fun getType(fragmentName: String) = fragmentName.split("/")[0]

    companion object
}
