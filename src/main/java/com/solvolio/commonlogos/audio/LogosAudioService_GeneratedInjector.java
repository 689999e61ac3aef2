/*
 * Declares the hook through which a LogosAudioService receives its injected members.
 */
package com.solvolio.commonlogos.audio;

public interface LogosAudioService_GeneratedInjector {
  void injectLogosAudioService(LogosAudioService logosAudioService);
}
