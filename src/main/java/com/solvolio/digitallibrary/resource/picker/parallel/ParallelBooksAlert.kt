/*
 * Lists three alert kinds for the parallel books picker: empty, error and offline.
 */
package com.solvolio.digitallibrary.resource.picker.parallel

enum class ParallelBooksAlert {
    EMPTY,
    ERROR,
    OFFLINE
}
