/*
 * Implements NavigationOptionsPopup.Factory by forwarding create to a
 * NavigationOptionsPopup_Factory, which adds the injected view model. The parent and both
 * callbacks pass through unchanged, and only code in this package can construct it.
 */
package com.solvolio.utility.view.popup.navigationoptions;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationOptionsPopup_Factory_Impl implements NavigationOptionsPopup.Factory {
  private final NavigationOptionsPopup_Factory delegateFactory;

  NavigationOptionsPopup_Factory_Impl(NavigationOptionsPopup_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NavigationOptionsPopup create(ViewGroup parent, Function0<Unit> onResourceIntentSelected,
      Function0<Unit> hideCallback) {
    return delegateFactory.get(parent, onResourceIntentSelected, hideCallback);
  }
}
