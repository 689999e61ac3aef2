/*
 * Runs one stream request against the interop's assistant API, forwarding each response through
 * the stream collector and ending the stream on upstream failure.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto

import kotlinx.coroutines.flow.catch

/** Starts and runs the full flow lifecycle for one assistant stream request. */
internal class AiAssistantInteropStreamJob(
  private val interop: AiAssistantInterop,
  private val request: ConverseStreamRequestDto,
  private val streamId: String,
) {

  suspend operator fun invoke() {
    interop.assistantApi
      .converseStream(request)
      .catch { AiAssistantInteropStreamErrorHandler(interop, streamId)(it) }
      .collect(AiAssistantInteropStreamCollector(interop, streamId))
    // Also reached after a caught upstream failure, since catch completes the flow normally.
    interop.sendStreamEnd(streamId = streamId, error = null)
    interop.activeStreams.remove(streamId)
  }
}
