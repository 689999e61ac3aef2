package com.solvolio.commonlogos.signals

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.data.xamarin.proclaimapi.models.ConnectedRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.ConnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.DisconnectedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.EditedResponseDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsRequestDto
import com.solvolio.data.xamarin.proclaimapi.models.HandleSignalsResponseDto
import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApi as IProclaimApi

/**
 * Handles requests from Proclaim
 */
class ProclaimApi : IProclaimApi {

    /**
     * Notifies Logos connection from Proclaim.
     */
    override fun connected(dto: ConnectedRequestDto): ConnectedResponseDto {
        // A missing success flag is treated as a successful connection.
        CommonLogosServices.getPresentationManager().onConnected(dto.success?:true)
        return ConnectedResponseDto()
    }

    /**
     * Notifies Logos disconnection from Proclaim.
     */
    override fun disconnected(): DisconnectedResponseDto {
        CommonLogosServices.getPresentationManager().onDisconnected()
        return DisconnectedResponseDto()
    }

    /**
     * Notified Logos when an on air presentation is edited in Proclaim.
     */
    override fun edited(): EditedResponseDto {
        CommonLogosServices.getPresentationManager().onEdited()
        return EditedResponseDto()
    }

    /**
     * Handles on air presentation slide signals from Proclaim
     */
    override fun handleSignals(dto: HandleSignalsRequestDto): HandleSignalsResponseDto {
        // Signals arrive as IDs together with the on-air ID; turning them into stored presentation
        // data is left to the presentation manager.
        CommonLogosServices.getPresentationManager().handleSignals(
            dto.signalIds, dto.onAirId)
        // Each handler replies with an empty response object once the presentation manager call
        // returns.
        return HandleSignalsResponseDto()
    }

}
