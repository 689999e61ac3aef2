/*
 * Sets the display field of a BottomSheetOrTabletDialogFragment from a Dagger provider.
 * injectMembers reads the provider and passes the value to the static injectDisplay, which writes
 * the field directly.
 */
package com.solvolio.utility.view.bottomsheet;

import com.solvolio.utility.android.display.Display;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BottomSheetOrTabletDialogFragment_MembersInjector implements MembersInjector<BottomSheetOrTabletDialogFragment> {
  private final Provider<Display> displayProvider;

  public BottomSheetOrTabletDialogFragment_MembersInjector(Provider<Display> displayProvider) {
    this.displayProvider = displayProvider;
  }

  @Override
  public void injectMembers(BottomSheetOrTabletDialogFragment instance) {
    // The provider is read on every call, so how instances share a Display depends on how it is
    // bound.
    injectDisplay(instance, displayProvider.get());
  }

  public static void injectDisplay(BottomSheetOrTabletDialogFragment instance, Display display) {
    instance.display = display;
  }
}
