package com.solvolio.main

/**
 * State for the Read tab navigation bar.
 */
sealed interface ReadTabState {
    /** No recently read content. */
    data object Empty : ReadTabState

    /**
     * Recently read content to display.
     * @param items must not be empty.
     */
    data class Content(
        val items: List<ReadTabContent>,
    ) : ReadTabState {
        /**
         * Constructing with an empty list throws IllegalArgumentException; use Empty instead.
         */
        init {
            require(items.isNotEmpty()) { "ReadTabState.Content requires at least one item" }
        }
    }
}
