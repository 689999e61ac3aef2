package com.solvolio.digitallibrary

/** The subscription tier of a Logos user. */
enum class SubscriptionTier {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based
     * comparisons.
     */
    LOGOS_PLUS,
    LOGOS_PREMIUM,
    LOGOS_PRO,
    LOGOS_MAX
}
