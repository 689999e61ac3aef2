package com.solvolio.digitallibrary.resource.picker.parallel

import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel

/**
 * Map from the common ResourcePickerModel to a ParallelBooksPickerResult.
 */
fun ResourcePickerModel.Resource.toParallelBooksPickerResult() =
    ParallelBooksPickerResult(resourceType, resourceId)
