package com.solvolio.commonlogos.prayers.model

/**
 * Property forms of [isAnswered] and [isEditable], for callers that read them as properties.
 */
val Prayer.isAnswered: Boolean
    get() = isAnswered()

val Prayer.isEditable: Boolean
    get() = isEditable()
