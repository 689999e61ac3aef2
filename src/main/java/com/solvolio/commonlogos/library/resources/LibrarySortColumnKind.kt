/*
 * Sort orders for the library; LibrarySortPreferences stores their ordinals, so reordering changes
 * saved choices.
 */
package com.solvolio.commonlogos.library.resources

enum class LibrarySortColumnKind {
    TITLE,
    RATING,
    RECENT
}
