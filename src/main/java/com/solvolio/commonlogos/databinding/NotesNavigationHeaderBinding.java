/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot returns the rootView field with no
 * lookup or inflation.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class NotesNavigationHeaderBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
