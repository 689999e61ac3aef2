package com.solvolio.commonlogos.sermons.view

import androidx.lifecycle.ViewModel

/**
 * View model of the sermon editor's navigation, scoped to the editor fragment.
 */
class NavigationViewModel : ViewModel()
