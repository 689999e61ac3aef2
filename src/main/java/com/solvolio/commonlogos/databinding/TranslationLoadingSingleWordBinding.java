/*
 * Exposes a ConstraintLayout as a view binding's root; no child views are looked up, and getRoot
 * returns rootView unchanged.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TranslationLoadingSingleWordBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
