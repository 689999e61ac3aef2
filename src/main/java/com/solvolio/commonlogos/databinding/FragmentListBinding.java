/*
 * Offers only getRoot, which returns a ConstraintLayout root; it declares no child views and no
 * bind or inflate method.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
