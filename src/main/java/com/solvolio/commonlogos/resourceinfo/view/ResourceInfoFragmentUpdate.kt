/*
 * Sends the fragment's current resource id to the view model's update handler.
 */
package com.solvolio.commonlogos.resourceinfo.view

internal suspend fun ResourceInfoFragment.updateResource() = viewModel.onUpdateClicked(currentResourceId())
