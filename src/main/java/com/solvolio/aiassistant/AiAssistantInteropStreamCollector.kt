/*
 * Forwards each stream result to the interop under one stream id: successful responses become
 * stream data, and a failed result ends the stream with its error message.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.ConverseStreamResponseDto

import kotlin.Result

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [AiAssistantInteropStreamJob]. */
internal class AiAssistantInteropStreamCollector(
  private val interop: AiAssistantInterop,
  private val streamId: String,
) : FlowCollector<Result<ConverseStreamResponseDto>> {

  override suspend fun emit(value: Result<ConverseStreamResponseDto>) {
    val error = value.exceptionOrNull()
    // The error's message may be null.
    if (error == null) {
      interop.sendStreamData(streamId, value.getOrThrow())
    } else {
      interop.sendStreamEnd(streamId, error.message)
    }
  }
}
