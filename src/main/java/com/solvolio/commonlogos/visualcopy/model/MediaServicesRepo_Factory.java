/*
 * Supplies MediaServicesRepo instances for dependency injection: each get() pulls a
 * MediaServicesApiClient from the stored provider and passes it to the static newInstance, which
 * calls the repository constructor, giving a new repository per call.
 */
package com.solvolio.commonlogos.visualcopy.model;

import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaServicesRepo_Factory implements Factory<MediaServicesRepo> {
  private Provider<MediaServicesApiClient> clientProvider;

  public MediaServicesRepo_Factory(Provider<MediaServicesApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MediaServicesRepo get() {
    return newInstance(clientProvider.get());
  }

  public static MediaServicesRepo newInstance(MediaServicesApiClient client) {
    return new MediaServicesRepo(client);
  }
}
