/*
 * Exposes a ConstraintLayout through ViewBinding's getRoot; it holds just that field and no
 * factories.
 */
package com.solvolio.commonlogos.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ReadingFragmentBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
