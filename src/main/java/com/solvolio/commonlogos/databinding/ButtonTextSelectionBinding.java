/*
 * Wraps the button_text_selection layout, whose root is itself a Button: inflate builds the view
 * and passes it to bind, which casts the root and exposes that one button both through getRoot and
 * as buttonCopy.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class ButtonTextSelectionBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buttonCopy;

  private ButtonTextSelectionBinding(@NonNull Button rootView, @NonNull Button buttonCopy) {
    this.rootView = rootView;
    this.buttonCopy = buttonCopy;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind receives the layout root rather than
    // the parent; attaching it afterwards needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.button_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextSelectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here, and buttonCopy and rootView end
    // up holding the same object.
    Button buttonCopy = (Button) rootView;

    return new ButtonTextSelectionBinding((Button) rootView, buttonCopy);
  }
}
