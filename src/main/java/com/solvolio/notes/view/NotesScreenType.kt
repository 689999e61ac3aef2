/*
 * Lists the notes screens for the back-stack manager and gives each one a depth level: 0 for the
 * categories root, 1 for the main sections, 2 for nested lists and 3 for a single note.
 */
package com.solvolio.notes.view

import com.solvolio.utility.BackStackManager

enum class NotesScreenType : BackStackManager.IScreenType {

    MAIN_CATEGORIES {

        override var level = 0
    } ,
    ALL_NOTES {
        override val level = 1
    },
    NOTEBOOKS {
        override val level = 1
    },
    GROUPS {
        override val level = 1
    },
    TRASH {
        override val level = 1
    },
    TRASH_NOTES {
        override val level = 2
    },
    TRASH_NOTEBOOKS {
        override val level = 2
    },
    NOTES_FOR_NOTEBOOK {
        override val level = 2
    },
    NOTE {
        override val level = 3

        override fun forceNewFragment(): Boolean {
            return true
        }
    };

    override val screenName: String = name

    override fun getValueOf(screen: String): NotesScreenType {
        return valueOf(screen)
    }

    override fun getLevel(screen: BackStackManager.IScreenType): Int {
        return screen.level
    }

    /**
     * The name is resolved with valueOf, which throws IllegalArgumentException for an unknown
     * string; for example, "TRASH_NOTES" gives 2.
     */
    fun getLevel(screen: String): Int {
        return getLevel(getValueOf(screen))
    }
}
