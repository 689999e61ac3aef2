/*
 * Builds a sermon document panel view model: get fetches the sermons API from its provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.solvolio.commonlogos.sermons.view;

import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonDocumentPanelViewModel_Factory implements Factory<SermonDocumentPanelViewModel> {
  private Provider<SermonsApi> sermonsClientProvider;

  @Override
  public SermonDocumentPanelViewModel get() {
    return newInstance(sermonsClientProvider.get());
  }

  /**
   * Each call constructs a new view model; nothing is cached here.
   */
  public static SermonDocumentPanelViewModel newInstance(SermonsApi sermonsApi) {
    return new SermonDocumentPanelViewModel(sermonsApi);
  }
}
