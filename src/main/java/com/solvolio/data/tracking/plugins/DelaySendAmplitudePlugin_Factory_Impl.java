/*
 * Implements the plugin's Factory interface by passing both caller arguments on to the generated
 * delegate factory.
 */
package com.solvolio.data.tracking.plugins;

public final class DelaySendAmplitudePlugin_Factory_Impl implements DelaySendAmplitudePlugin.Factory {
  private DelaySendAmplitudePlugin_Factory delegateFactory;

  @Override
  public DelaySendAmplitudePlugin create(double sendDelaySeconds, boolean enablePriorCollections) {
    return delegateFactory.get(sendDelaySeconds, enablePriorCollections);
  }
}
