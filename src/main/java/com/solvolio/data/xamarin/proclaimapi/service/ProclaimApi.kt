/*
 * Declares the four operations that ProclaimApiCaller dispatches to by method name. The caller
 * serializes each returned response DTO back to JSON with Moshi.
 */
package com.solvolio.data.xamarin.proclaimapi.service

import com.solvolio.data.xamarin.proclaimapi.models.ConnectedRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.ConnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.DisconnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.EditedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsResponseDto

internal interface ProclaimApi {
    fun connected(
      dto: ConnectedRequestDto
    ): ConnectedResponseDto

    /**
     * Takes no request DTO, so the caller never parses request JSON for this method or for edited.
     */
    fun disconnected(
    ): DisconnectedResponseDto

    fun edited(
    ): EditedResponseDto

    fun handleSignals(
      dto: HandleSignalsRequestDto
    ): HandleSignalsResponseDto
}
