/*
 * Exposes a workspace navigation bar's root AnimationConstraintLayout through ViewBinding; getRoot
 * returns whatever the rootView field holds.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.animation.AnimationConstraintLayout;

public final class WorkspaceNavigationBarBinding implements ViewBinding {
  @NonNull
  private AnimationConstraintLayout rootView;

  @Override
  @NonNull
  public AnimationConstraintLayout getRoot() {
    return rootView;
  }
}
