package com.solvolio.digitallibrary

/**
 * A reference found in a text: where it starts, how long it is, and the reference itself.
 */
data class AndroidDetectedReference(
    val offset: Int,
    val length: Int,
    val reference: String,
)
