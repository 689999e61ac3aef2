/*
 * View binding whose getRoot returns the CardView held in rootView; it exposes no child views of
 * its layout.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AccountConfirmationBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
