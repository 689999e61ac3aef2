/*
 * Shows the Compose showcase inside a Hilt-injected fragment. onCreateView returns a new
 * ComposeView whose content wraps ComposeShowcaseContent in Theme, and back clicks go to the
 * injected navigator.
 */
package com.solvolio.commonlogos.ui.compose.showcase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment that hosts the Compose showcase.
 */
@AndroidEntryPoint
class ComposeShowcaseFragment : Hilt_ComposeShowcaseFragment() {
    
    /**
     * Hilt fills this field before setContent composes, and the bound reference
     * screenNavigator::goBack reads it at that point.
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    ComposeShowcaseContent(
                        onBackClick = screenNavigator::goBack
                    )
                }
            }
        }
    }

    companion object
}
