/*
 * View binding rooted at a LinearLayout; getRoot returns whatever rootView currently holds.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AudioControlsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
