/*
 * Holds whether panes are linked, plus checks on a type name for which types can be linked and
 * which can be followed.
 */
package com.solvolio.commonlogos

enum class PaneLinkOptions {
    DO_NOT_LINK,

    /**
     * Link when a resource is navigated.
     */
    LINK_ON_NAVIGATED;

    companion object {
        private val LINKABLE_IN_LOGOS9 = setOf(
            "Resource",
            "ReadingPlan",
        )

        fun isLinkable(type: String?): Boolean {
            return LINKABLE_IN_LOGOS9.contains(type)
        }

        /**
         * Narrower than isLinkable: "ReadingPlan" is linkable but not followable, and null gives
         * false in both.
         */
        fun canFollow(type: String?): Boolean {
            return "Resource" == type
        }
    }
}
