/*
 * Builds NavigationOptionsPopup instances from one injected view model plus a parent view group
 * and two callbacks supplied by the caller. get reads the view-model provider once per call and
 * passes everything to newInstance, which calls the constructor in that same order.
 */
package com.solvolio.utility.view.popup.navigationoptions;

import android.view.ViewGroup;

import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationOptionsPopup_Factory {
  private final Provider<NavigationOptionsViewModel> viewModelProvider;

  public NavigationOptionsPopup_Factory(Provider<NavigationOptionsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public NavigationOptionsPopup get(ViewGroup parent, Function0<Unit> onResourceIntentSelected,
      Function0<Unit> hideCallback) {
    return newInstance(viewModelProvider.get(), parent, onResourceIntentSelected, hideCallback);
  }

  public static NavigationOptionsPopup newInstance(NavigationOptionsViewModel viewModel,
      ViewGroup parent, Function0<Unit> onResourceIntentSelected, Function0<Unit> hideCallback) {
    return new NavigationOptionsPopup(viewModel, parent, onResourceIntentSelected, hideCallback);
  }
}
