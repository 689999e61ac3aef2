/*
 * Enumerates the two sources an entered ISBN can be tagged with: CAMERA or MANUAL.
 */
package com.solvolio.printlibrary.isbnentry.model

enum class EntryKind {
    CAMERA,
    MANUAL
}
