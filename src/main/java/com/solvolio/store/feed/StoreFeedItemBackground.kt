/*
 * Two background color choices a store feed item can use.
 */
package com.solvolio.store.feed

enum class StoreFeedItemBackground { PRIMARY_COLOR, SECONDARY_COLOR }
