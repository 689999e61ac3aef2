package com.solvolio.commonlogos.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only a root CardView, with no child view fields and no bind method.
 */
public final class ReadingPlanMediaItemBinding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
