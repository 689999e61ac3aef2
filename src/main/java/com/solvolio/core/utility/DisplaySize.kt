/*
 * Enumerates three display size categories: small, large and extra large.
 */
package com.solvolio.core.utility

enum class DisplaySize {
    SMALL,
    LARGE,
    XLARGE
}
