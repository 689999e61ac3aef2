/*
 * Binds a layout that consists of a single Button, so no child lookup is needed. bind casts the
 * root and uses it both as the root and as buttonAction. inflate creates the view from
 * button_insights_action and delegates to bind.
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

/**
 * Binding for the insights action button, whose root view is the button itself.
 */
public final class ButtonInsightsActionBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * The same object as rootView, so getRoot() and buttonAction can be used interchangeably.
   */
  @NonNull
  public final Button buttonAction;

  private ButtonInsightsActionBinding(@NonNull Button rootView, @NonNull Button buttonAction) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonInsightsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the root is then added to it
    // with addView.
    View root = inflater.inflate(R.layout.button_insights_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonInsightsActionBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, because casting null would succeed and yield a
    // binding whose fields are null. Instead the call fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Button. No ID is searched, so the
    // missing-view error cannot occur here.
    Button buttonAction = (Button) rootView;

    return new ButtonInsightsActionBinding((Button) rootView, buttonAction);
  }
}
