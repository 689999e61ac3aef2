/*
 * Categories of audio failure that audio code can report.
 */
package com.solvolio.commonlogos.audio

enum class AudioErrorType {
    GENERAL_ERROR,
    NETWORK,
    LOADING_AUDIO,
    LANGUAGE_NOT_SUPPORTED
}
