/*
 * Suspends while the fragment's view model removes the resource from the print library.
 */
package com.solvolio.commonlogos.resourceinfo.view

private suspend fun ResourceInfoFragment.removeFromPrintLibrary() = viewModel.removeFromPrintLibrary()
