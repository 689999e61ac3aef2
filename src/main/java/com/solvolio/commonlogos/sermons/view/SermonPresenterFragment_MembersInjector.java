/*
 * Sets the sermons API client, link preview popup factory and screen navigator on a sermon
 * presenter fragment: injectMembers takes one value from each provider and passes it to a static
 * setter that writes the field directly. The fields are filled in that order, and a provider that
 * throws leaves its field and the later ones unset.
 */
package com.solvolio.commonlogos.sermons.view;

import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SermonPresenterFragment_MembersInjector implements MembersInjector<SermonPresenterFragment> {
  private Provider<SermonsApi> sermonsClientProvider;

  private Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(SermonPresenterFragment instance) {
    injectSermonsClient(instance, sermonsClientProvider.get());
    injectLinkPreviewPopupFactory(instance, linkPreviewPopupFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectSermonsClient(SermonPresenterFragment instance,
      SermonsApi sermonsClient) {
    // Assigns without a null check, storing whatever the provider returned.
    instance.sermonsClient = sermonsClient;
  }

  public static void injectLinkPreviewPopupFactory(SermonPresenterFragment instance,
      LinkPreviewPopup.Factory linkPreviewPopupFactory) {
    instance.linkPreviewPopupFactory = linkPreviewPopupFactory;
  }

  public static void injectScreenNavigator(SermonPresenterFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
