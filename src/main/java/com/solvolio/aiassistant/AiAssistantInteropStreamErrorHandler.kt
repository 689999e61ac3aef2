/*
 * Ends the stream under its id with the thrown error's message, which may be null.
 */
package com.solvolio.aiassistant

/** Catch handler for [AiAssistantInteropStreamJob]. */
internal class AiAssistantInteropStreamErrorHandler(
  private val interop: AiAssistantInterop,
  private val streamId: String,
) {

  suspend operator fun invoke(throwable: Throwable) {
    interop.sendStreamEnd(streamId, throwable.message)
  }
}
