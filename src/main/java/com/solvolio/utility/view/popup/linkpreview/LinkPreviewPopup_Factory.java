/*
 * Builds LinkPreviewPopup instances from two kinds of arguments. The view model and the
 * navigation-options popup factory come from Dagger providers, while the parent view group and the
 * two callbacks come from the caller at creation time. get combines both sets, and newInstance
 * passes them to the constructor.
 */
package com.solvolio.utility.view.popup.linkpreview;

import android.view.ViewGroup;

import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;

import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkPreviewPopup_Factory {
  private final Provider<LinkPreviewViewModel> viewModelProvider;

  private final Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;

  public LinkPreviewPopup_Factory(Provider<LinkPreviewViewModel> viewModelProvider,
      Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.navigationOptionsPopupFactoryProvider = navigationOptionsPopupFactoryProvider;
  }

  public LinkPreviewPopup get(ViewGroup parent, Function0<Unit> onResourceIntentSelected,
      Function0<Unit> hideCallback) {
    // The providers are read on each call rather than once in the constructor, so each popup gets
    // whatever view model the binding yields at that moment.
    return newInstance(viewModelProvider.get(), navigationOptionsPopupFactoryProvider.get(), parent, onResourceIntentSelected, hideCallback);
  }

  public static LinkPreviewPopup newInstance(LinkPreviewViewModel viewModel,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory, ViewGroup parent,
      Function0<Unit> onResourceIntentSelected, Function0<Unit> hideCallback) {
    return new LinkPreviewPopup(viewModel, navigationOptionsPopupFactory, parent, onResourceIntentSelected, hideCallback);
  }
}
