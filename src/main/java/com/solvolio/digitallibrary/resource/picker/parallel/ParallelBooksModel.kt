package com.solvolio.digitallibrary.resource.picker.parallel

import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel

/**
 * An immutable object that exposes a list of parallel resources.
 */
data class ParallelBooksModel(
    val books: List<ResourcePickerModel>,
    val scrollToIndex: Int? = null
)
