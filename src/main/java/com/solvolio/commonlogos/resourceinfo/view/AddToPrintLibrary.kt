package com.solvolio.commonlogos.resourceinfo.view

/**
 * Called to add this book to the print library.
 *
 * This method makes a call to the view model to perform the logic behind the action.
 */
internal suspend fun ResourceInfoFragment.addToPrintLibrary() {
    // Suspends until the view model call returns, so callers need a coroutine scope.
    viewModel.addToPrintLibrary()
}
