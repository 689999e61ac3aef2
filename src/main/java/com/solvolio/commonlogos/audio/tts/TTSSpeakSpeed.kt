/*
 * Logs the measured speech rate between startSpeaking and speakingFinished, and converts between
 * text length and time at a fixed 14 characters per second.
 */
package com.solvolio.commonlogos.audio.tts

import android.util.Log

import kotlin.math.roundToInt

object TTSSpeakSpeed {
    private var lastTextLength = -1
    private var startTimeMillis = -1L

    fun startSpeaking(textLength: Int) {
        lastTextLength = textLength
        startTimeMillis = System.currentTimeMillis()
    }

    fun speakingFinished() {
        Log.i( "TTSSpeakSpeed","Speech rate ${(lastTextLength.toFloat() / (System.currentTimeMillis() - startTimeMillis))*1000} ch/s")
    }

    // Estimates assume a speech rate of 14 characters per second
    fun estimateSpeakTimeMs(textLength : Int) : Int {
        // For example, 700 characters give 700000 / 14 = 50000 ms.
        return ((textLength * 1000.0f) / 14.0f).roundToInt()
    }

    fun estimateSpeakCharacters(msec: Int) : Int {
        return ((14.0f  * msec) / 1000).roundToInt()
    }


}
