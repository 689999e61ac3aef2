/*
 * Supplies a Network for injection: each get() call takes a DefaultNetwork from its provider and
 * hands it to the module's bindNetwork, whose result is checked for null before it is returned.
 */
package com.solvolio.core.android.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_BindNetworkFactory implements Factory<Network> {
  private NetworkModule module;

  private Provider<DefaultNetwork> networkProvider;

  @Override
  public Network get() {
    return bindNetwork(module, networkProvider.get());
  }

  public static Network bindNetwork(NetworkModule module, DefaultNetwork network) {
    return Preconditions.checkNotNullFromProvides(module.bindNetwork(network));
  }
}
