/*
 * Gives typed access to the views of the app_offboarding_dialog layout, whose root is a
 * NestedScrollView. inflate builds the layout and passes its root to bind. bind looks up seven
 * children by id in a fixed order: a close ImageView, three TextViews, two Guidelines and a
 * Button. It returns a binding only when every one of them is found.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class AppOffboardingDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionTime;

  /**
   * The guidelines are required lookups like the rest, so removing either guideline from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Button installLogos;

  @NonNull
  public final TextView title;

  private AppOffboardingDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeButton, @NonNull TextView description,
      @NonNull TextView descriptionTime, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Button installLogos, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.descriptionTime = descriptionTime;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.installLogos = installLogos;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOffboardingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view manually keeps bind's argument
    // as the layout root. With attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.app_offboarding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOffboardingDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any missing view breaks out here with id left at that view's resource id, and the code after
    // the block turns it into the error message. For example, a layout without install_logos fails
    // naming install_logos.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_time;
      TextView descriptionTime = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTime == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // The Guideline type is checked at this assignment, so a view with this id but of another
      // class throws ClassCastException.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.install_logos;
      Button installLogos = ViewBindings.findChildViewById(rootView, id);
      if (installLogos == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AppOffboardingDialogBinding((NestedScrollView) rootView, closeButton, description,
          descriptionTime, guidelineEnd, guidelineStart, installLogos, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
