/*
 * Binds the fragment_ask layout, whose only named view is its FrameLayout root. inflate creates it
 * and calls bind, which performs no child lookups and stores that root in both fields.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class FragmentAskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout askContainer;

  private FragmentAskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout askContainer) {
    this.rootView = rootView;
    this.askContainer = askContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check is what turns a
    // null argument into an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // askContainer is the root itself, so both fields point at one object and changes through
    // either affect the same view.
    FrameLayout askContainer = (FrameLayout) rootView;

    return new FragmentAskBinding((FrameLayout) rootView, askContainer);
  }
}
