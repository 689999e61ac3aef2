package com.solvolio.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContentInsetsViewModel : ViewModel() {
    // Bottom inset of the main content area, in pixels.
    private val _contentBottomInset = MutableStateFlow(0)
    /**
     * Read-only view; only the setters below change the value.
     */
    val contentBottomInset: StateFlow<Int> = _contentBottomInset.asStateFlow()

    // Bottom inset for the audio playback UI, in pixels.
    private val _audioBottomInset = MutableStateFlow(0)
    val audioBottomInset: StateFlow<Int> = _audioBottomInset.asStateFlow()

    /**
     * Setting the same value again emits nothing, because StateFlow skips equal values.
     */
    fun setContentBottomInset(px: Int) {
        _contentBottomInset.value = px
    }

    fun setAudioBottomInset(px: Int) {
        _audioBottomInset.value = px
    }
}
