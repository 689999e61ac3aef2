/*
 * Creates an OrdersService on each get call, giving the constructor a Retrofit.Builder resolved
 * from its provider. newInstance also lets callers build one directly without a provider.
 */
package com.solvolio.data.network.ordersservice;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class OrdersService_Factory implements Factory<OrdersService> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public OrdersService get() {
    return newInstance(clientBuilderProvider.get());
  }

  public static OrdersService newInstance(Retrofit.Builder clientBuilder) {
    return new OrdersService(clientBuilder);
  }
}
