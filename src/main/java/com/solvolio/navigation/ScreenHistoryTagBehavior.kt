package com.solvolio.navigation

/**
 * How a screen's history tag affects the screens already in history.
 */
enum class ScreenHistoryTagBehavior {
    // Other screens with the same historyTag are removed from history
    REMOVE_OTHERS_WITH_SAME_TAG,
    // History tag is not relevant
    IGNORE_TAG
}
