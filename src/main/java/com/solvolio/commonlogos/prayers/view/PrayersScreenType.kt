/*
 * Lists the prayers screens for BackStackManager, each with a depth level. The error screen shares
 * PRAYER's depth, so the two stand in each other's place as siblings.
 */
package com.solvolio.commonlogos.prayers.view

import com.solvolio.utility.BackStackManager

enum class PrayersScreenType : BackStackManager.IScreenType {
    PRAYER_LISTS {
        override val level = 0
    },
    PRAYER_LIST {
        override val level = 1
    },
    PRAYER {
        override val level = 2
    },
    PRAYER_ERROR {
        override val level = 2 // Treat error screen as sibling of PRAYER
    }
    ;

    override val screenName: String = name

    override fun forceNewFragment(): Boolean {
        return super.forceNewFragment()
    }

    override fun getValueOf(screen: String): PrayersScreenType {
        return valueOf(screen)
    }

    override fun getLevel(screen: BackStackManager.IScreenType): Int {
        return screen.level
    }

    /**
     * Throws if the name is not a constant here.
     */
    fun getLevel(screen: String): Int {
        return getLevel(getValueOf(screen))
    }
}
