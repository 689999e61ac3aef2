/*
 * Shared character tables, exposed to Java as static fields through @JvmField.
 */
package com.solvolio.core.utility.primitives

object Characters {

    @JvmField
    val HYPHEN_LIKE_CHARACTERS = charArrayOf('-', '–', '—', '―')

}
