/*
 * Binds the reference navigator layout: a ConstraintLayout root holding back and forward CardView
 * buttons and a title text view. inflate builds the tree under a parent, attaching it only on
 * request. bind fills in the three references or throws, naming the first id absent from the tree.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutReferenceNavigatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonBack;

  @NonNull
  public final CardView buttonForward;

  @NonNull
  public final TextView title;

  private LayoutReferenceNavigatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonBack, @NonNull CardView buttonForward, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonForward = buttonForward;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReferenceNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the view receives parent-derived
    // layout params in both cases.
    View root = inflater.inflate(R.layout.layout_reference_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferenceNavigatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order back, forward, title. Because id is reassigned before each lookup, a
      // tree lacking both buttons is reported as missing button_back.
      id = R.id.button_back;
      CardView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_forward;
      CardView buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only once
      // all three children were found.
      return new LayoutReferenceNavigatorBinding((ConstraintLayout) rootView, buttonBack,
          buttonForward, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
