/*
 * Implements LinkPreviewPopup.Factory by forwarding create to a LinkPreviewPopup_Factory, which
 * adds the injected view model and navigation-options factory. The parent and both callbacks pass
 * through unchanged, and only code in this package can construct it.
 */
package com.solvolio.utility.view.popup.linkpreview;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkPreviewPopup_Factory_Impl implements LinkPreviewPopup.Factory {
  private final LinkPreviewPopup_Factory delegateFactory;

  LinkPreviewPopup_Factory_Impl(LinkPreviewPopup_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LinkPreviewPopup create(ViewGroup parent, Function0<Unit> onResourceIntentSelected,
      Function0<Unit> hideCallback) {
    return delegateFactory.get(parent, onResourceIntentSelected, hideCallback);
  }
}
