/*
 * Exposes a FrameLayout as the ViewBinding root, returning whatever the rootView field holds.
 */
package com.solvolio.commonlogos.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class NotesModalMainBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
