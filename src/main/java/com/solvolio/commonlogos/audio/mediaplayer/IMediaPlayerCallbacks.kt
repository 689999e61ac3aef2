/*
 * Combines six MediaPlayer listener interfaces into one type, so one object can be passed to each
 * listener setter.
 */
package com.solvolio.commonlogos.audio.mediaplayer

import android.media.MediaPlayer

interface IMediaPlayerCallbacks :
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener {
}
