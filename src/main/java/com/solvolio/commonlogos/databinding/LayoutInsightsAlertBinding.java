/*
 * Wraps a layout whose root is a single TextView, exposing it both as the binding root and as
 * alertText. inflate creates the view and passes it to bind, which can also be called directly on
 * an existing view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class LayoutInsightsAlertBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView alertText;

  private LayoutInsightsAlertBinding(@NonNull TextView rootView, @NonNull TextView alertText) {
    this.rootView = rootView;
    this.alertText = alertText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root itself; addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_insights_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsAlertBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and alertText are the same object; a root of another class throws ClassCastException.
    TextView alertText = (TextView)rootView;

    return new LayoutInsightsAlertBinding((TextView) rootView, alertText);
  }
}
