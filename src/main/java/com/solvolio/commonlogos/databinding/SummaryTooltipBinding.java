/*
 * Exposes a single TextView as the binding root through getRoot, with no other view fields.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SummaryTooltipBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
