/*
 * Sums the durations of the tracks after the current one on the IO dispatcher and passes the total
 * to a callback on the main thread. All work runs in one replaceable main-thread scope; cancelJobs
 * and recreateJob cancel any sum in progress, and only recreateJob installs a fresh scope for
 * later launches.
 */
package com.solvolio.commonlogos.audio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioServicePresenter {
    private var scope = MainScope()

    fun cancelJobs() {
        scope.cancel()
    }

    fun recreateJob() {
        scope.cancel()
        scope = MainScope()
    }

    fun calculateTimeInRemainingTracks(
        audioDataSource: AudioDataSource,
        currentTrack: Int,
        updateView: (Long) -> Unit
    ) {
        scope.launch {
            val timeRemaining = withContext(Dispatchers.IO) {
                var time = 0L
                val lastTrack = audioDataSource.getTrackCount() - 1
                // The range is empty when currentTrack is the last index, giving 0; with 5 tracks
                // and currentTrack 2, indices 3 and 4 are summed.
                for (i in currentTrack + 1..lastTrack) {
                    if (isActive) {
                        val track = audioDataSource.getTrackAtIndex(i)
                        track?.let { time += it.durationMilliseconds }
                    } else {
                        return@withContext 0L
                    }
                }
                time
            }
            updateView(timeRemaining)
        }
    }
}
