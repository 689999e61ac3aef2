/*
 * Exposes a CardView as the binding root through getRoot and holds no other view references.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SignInDrawerMenuBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
