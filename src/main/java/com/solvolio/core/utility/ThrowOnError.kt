/*
 * Chooses whether tryThrow rethrows the given exception (TRUE) or just returns false (FALSE).
 */
package com.solvolio.core.utility

enum class ThrowOnError {
    FALSE,
    TRUE;

    @Throws(RuntimeException::class)
    fun tryThrow(ex: RuntimeException): Boolean {
        if (this == TRUE) {
            throw ex
        }

        return false
    }
}
