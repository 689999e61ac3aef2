/*
 * Binds an alert view made of a text line, a color banner image and an icon, whose root
 * ConstraintLayout also carries its own id. bind looks up the three children and takes the root by
 * cast. The first missing child makes bind throw with its name. There is no inflate method, so the
 * root is supplied already built.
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

public final class LayoutAlertViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final ImageView colorBanner;

  /**
   * This is the same object as rootView, exposed under the root's own id.
   */
  @NonNull
  public final ConstraintLayout containerAlertView;

  @NonNull
  public final ImageView icon;

  private LayoutAlertViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alertText,
      @NonNull ImageView colorBanner, @NonNull ConstraintLayout containerAlertView,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.colorBanner = colorBanner;
    this.containerAlertView = containerAlertView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.color_banner;
      ImageView colorBanner = ViewBindings.findChildViewById(rootView, id);
      if (colorBanner == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because ViewBindings.findChildViewById searches
      // only descendants and would never return the root. This step cannot take the missing-id
      // path. A root of the wrong type throws ClassCastException instead.
      ConstraintLayout containerAlertView = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // containerAlertView and the stored rootView are one instance, so getRoot() and the field
      // return the same view.
      return new LayoutAlertViewBinding((ConstraintLayout) rootView, alertText, colorBanner,
          containerAlertView, icon);
    }
    // id is never set for the container, so a failure here always names alert_text, color_banner
    // or icon, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
