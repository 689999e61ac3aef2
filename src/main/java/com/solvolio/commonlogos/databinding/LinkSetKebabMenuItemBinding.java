/*
 * Implements ViewBinding around a ConstraintLayout root returned by getRoot, with no inflate or
 * bind factory of its own.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinkSetKebabMenuItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
