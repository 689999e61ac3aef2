/*
 * Exposes a LinearLayout through ViewBinding's getRoot; it holds just that field and no factories.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PreferenceFloatSeekbarBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
