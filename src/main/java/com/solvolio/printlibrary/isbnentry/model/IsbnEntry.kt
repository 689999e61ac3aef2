/*
 * Pairs an ISBN string with the EntryKind recording how it was entered.
 */
package com.solvolio.printlibrary.isbnentry.model

data class IsbnEntry(val isbn: String, val entryKind: EntryKind)
