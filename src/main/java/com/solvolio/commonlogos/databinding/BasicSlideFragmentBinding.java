/*
 * Gives typed access to the six required children of a slide layout rooted in a ConstraintLayout:
 * two image views, two text views and two plain views. bind looks each one up by ID and hands them
 * all to the private constructor, or stops at the first absent one and throws a
 * NullPointerException naming it. getRoot returns the root that was passed to bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

/**
 * Binding for the basic slide fragment layout.
 */
public final class BasicSlideFragmentBinding implements ViewBinding {
  /**
   * Root passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final ImageView deviceScreenshot;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final View topGradient;

  /**
   * Private, so bind is the only way to create the binding. It stores the views it is given
   * without checking them.
   */
  private BasicSlideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull View bottomGradient,
      @NonNull ImageView deviceScreenshot, @NonNull TextView heading, @NonNull TextView subheading,
      @NonNull View topGradient) {
    this.rootView = rootView;
    this.background = background;
    this.bottomGradient = bottomGradient;
    this.deviceScreenshot = deviceScreenshot;
    this.heading = heading;
    this.subheading = subheading;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain all six IDs, because this class has no inflate method and the
   * caller must inflate the layout first.
   */
  @NonNull
  public static BasicSlideFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // For example, if heading is absent, then background, bottom_gradient and device_screenshot
    // have already resolved, id holds R.id.heading, and subheading and top_gradient are never
    // searched.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.device_screenshot;
      ImageView deviceScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (deviceScreenshot == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type still
      // reports a missing view first if one is absent, and otherwise throws ClassCastException
      // here.
      return new BasicSlideFragmentBinding((ConstraintLayout) rootView, background, bottomGradient,
          deviceScreenshot, heading, subheading, topGradient);
    }
    // Reached only by a break. The resource name lets the message name the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
