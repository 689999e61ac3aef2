/*
 * Sets the single MobileMediaApiClient field of an ImageUploadTestFragment from a Dagger provider.
 * The constructor keeps the provider, and injectMembers resolves it and passes the value to the
 * static setter.
 */
package com.solvolio.commonlogos.developer;

import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ImageUploadTestFragment_MembersInjector implements MembersInjector<ImageUploadTestFragment> {
  private final Provider<MobileMediaApiClient> mobileMediaApiClientProvider;

  public ImageUploadTestFragment_MembersInjector(
      Provider<MobileMediaApiClient> mobileMediaApiClientProvider) {
    this.mobileMediaApiClientProvider = mobileMediaApiClientProvider;
  }

  // Calls get() on every injection, so a second call overwrites the field with whatever the
  // provider returns at that time.
  @Override
  public void injectMembers(ImageUploadTestFragment instance) {
    injectMobileMediaApiClient(instance, mobileMediaApiClientProvider.get());
  }

  public static void injectMobileMediaApiClient(ImageUploadTestFragment instance,
      MobileMediaApiClient mobileMediaApiClient) {
    instance.mobileMediaApiClient = mobileMediaApiClient;
  }
}
