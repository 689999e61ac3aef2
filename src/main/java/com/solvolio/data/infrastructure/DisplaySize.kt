/*
 * Defines three display size categories, ordered small, large, extra large.
 */
package com.solvolio.data.infrastructure

enum class DisplaySize {
    SMALL,
    LARGE,
    XLARGE
}
