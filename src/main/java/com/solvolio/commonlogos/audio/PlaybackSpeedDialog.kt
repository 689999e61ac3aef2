package com.solvolio.commonlogos.audio

import android.content.Context
import android.graphics.Color
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.databinding.AudioPlaybackSpeedBinding

class PlaybackSpeedDialog(
    context: Context,
    val currentSpeed: Float,
    val handleNewValue: (Float) -> Unit,
) : BottomSheetDialog(context) {
    private val binding = AudioPlaybackSpeedBinding.inflate(layoutInflater)

    init {
        this.setContentView(binding.root)
        binding.backButton.setOnClickListener {
            dismiss()
        }
        // There isn't a one-to-one match between the progress and the value so we can't just display it as a progress
        // bar.
        val currentSpeedIndex = LogosAudioService.PLAYBACK_SPEEDS.indexOfFirst {
            it == currentSpeed
        }
        // Set before the listener is attached, so this initial value does not call handleNewValue.
        binding.playbackSpeedSeekbar.progress = currentSpeedIndex
        binding.playbackSpeedSeekbar.max = LogosAudioService.PLAYBACK_SPEEDS.size - 1
        binding.playbackSpeedSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The speed is applied while the progress changes and again when the dialog closes.
                handleNewValue(LogosAudioService.PLAYBACK_SPEEDS[progress])
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Transparent status bar.
        window?.setStatusBarColor(Color.TRANSPARENT)
    }

    override fun dismiss() {
        super.dismiss()
        // Reports the final speed even when it is unchanged, so handleNewValue must accept
        // repeated values.
        handleNewValue(LogosAudioService.PLAYBACK_SPEEDS[binding.playbackSpeedSeekbar.progress])
    }
}
