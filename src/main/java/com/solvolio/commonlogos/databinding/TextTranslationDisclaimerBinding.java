/*
 * Wraps a TextView as a binding root that getRoot returns unchanged, with no child views looked
 * up.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextTranslationDisclaimerBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
