/*
 * Exposes a LogosGridView as a view binding's root; getRoot returns the rootView field, and no
 * children are bound.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.view.LogosGridView;

public final class VerseMapGridBinding implements ViewBinding {
  @NonNull
  private LogosGridView rootView;

  @Override
  @NonNull
  public LogosGridView getRoot() {
    return rootView;
  }
}
