/*
 * Binds the fragment_gesture_onboarding layout, which covers four gestures: double tap, drag, long
 * press and tap. Each gesture has a Lottie animation, a ConstraintLayout container, a title and a
 * description. The layout also has a shared title, a confirm button and two guidelines. inflate
 * creates the tree and passes its NestedScrollView root to bind. bind resolves all twenty children
 * in a fixed order before constructing the binding. The first missing id stops the search and is
 * reported by resource name in a NullPointerException, so no partly filled binding is ever
 * returned.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvolio.commonlogos.R;

public final class FragmentGestureOnboardingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The four anim fields pair by suffix with the container, description and title fields below,
   * one set per gesture.
   */
  @NonNull
  public final LottieAnimationView animDoubleTap;

  @NonNull
  public final LottieAnimationView animDrag;

  @NonNull
  public final LottieAnimationView animLongPress;

  @NonNull
  public final LottieAnimationView animTap;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ConstraintLayout containerDoubleTap;

  @NonNull
  public final ConstraintLayout containerDrag;

  @NonNull
  public final ConstraintLayout containerLongPress;

  @NonNull
  public final ConstraintLayout containerTap;

  @NonNull
  public final TextView descriptionDoubleTap;

  @NonNull
  public final TextView descriptionDrag;

  @NonNull
  public final TextView descriptionLongPress;

  @NonNull
  public final TextView descriptionTap;

  /**
   * Guidelines are held as fields like any other child, so a layout lacking either one fails
   * binding even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The screen-level heading, separate from the four per-gesture titles that follow.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDoubleTap;

  @NonNull
  public final TextView titleDrag;

  @NonNull
  public final TextView titleLongPress;

  @NonNull
  public final TextView titleTap;

  /**
   * Takes the root plus twenty children in the same order bind finds them. Many share a type, so
   * swapping two TextView or LottieAnimationView arguments would compile but leave fields holding
   * the wrong views.
   */
  private FragmentGestureOnboardingBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView animDoubleTap, @NonNull LottieAnimationView animDrag,
      @NonNull LottieAnimationView animLongPress, @NonNull LottieAnimationView animTap,
      @NonNull Button buttonConfirm, @NonNull ConstraintLayout containerDoubleTap,
      @NonNull ConstraintLayout containerDrag, @NonNull ConstraintLayout containerLongPress,
      @NonNull ConstraintLayout containerTap, @NonNull TextView descriptionDoubleTap,
      @NonNull TextView descriptionDrag, @NonNull TextView descriptionLongPress,
      @NonNull TextView descriptionTap, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView title,
      @NonNull TextView titleDoubleTap, @NonNull TextView titleDrag,
      @NonNull TextView titleLongPress, @NonNull TextView titleTap) {
    this.rootView = rootView;
    this.animDoubleTap = animDoubleTap;
    this.animDrag = animDrag;
    this.animLongPress = animLongPress;
    this.animTap = animTap;
    this.buttonConfirm = buttonConfirm;
    this.containerDoubleTap = containerDoubleTap;
    this.containerDrag = containerDrag;
    this.containerLongPress = containerLongPress;
    this.containerTap = containerTap;
    this.descriptionDoubleTap = descriptionDoubleTap;
    this.descriptionDrag = descriptionDrag;
    this.descriptionLongPress = descriptionLongPress;
    this.descriptionTap = descriptionTap;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.title = title;
    this.titleDoubleTap = titleDoubleTap;
    this.titleDrag = titleDrag;
    this.titleLongPress = titleLongPress;
    this.titleTap = titleTap;
  }

  /**
   * The root is a NestedScrollView, so the whole screen scrolls as one, and every lookup in bind
   * searches beneath it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. A true attachToParent needs a non-null parent because
   * addView is called on it directly.
   */
  @NonNull
  public static FragmentGestureOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gesture_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGestureOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order: animations, button, containers, descriptions, guidelines,
    // then titles. The error therefore reports whichever absent id comes first in that list.
    missingId: {
      id = R.id.anim_double_tap;
      LottieAnimationView animDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (animDoubleTap == null) {
        break missingId;
      }

      id = R.id.anim_drag;
      LottieAnimationView animDrag = ViewBindings.findChildViewById(rootView, id);
      if (animDrag == null) {
        break missingId;
      }

      id = R.id.anim_long_press;
      LottieAnimationView animLongPress = ViewBindings.findChildViewById(rootView, id);
      if (animLongPress == null) {
        break missingId;
      }

      id = R.id.anim_tap;
      LottieAnimationView animTap = ViewBindings.findChildViewById(rootView, id);
      if (animTap == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.container_double_tap;
      ConstraintLayout containerDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (containerDoubleTap == null) {
        break missingId;
      }

      id = R.id.container_drag;
      ConstraintLayout containerDrag = ViewBindings.findChildViewById(rootView, id);
      if (containerDrag == null) {
        break missingId;
      }

      id = R.id.container_long_press;
      ConstraintLayout containerLongPress = ViewBindings.findChildViewById(rootView, id);
      if (containerLongPress == null) {
        break missingId;
      }

      id = R.id.container_tap;
      ConstraintLayout containerTap = ViewBindings.findChildViewById(rootView, id);
      if (containerTap == null) {
        break missingId;
      }

      id = R.id.description_double_tap;
      TextView descriptionDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDoubleTap == null) {
        break missingId;
      }

      id = R.id.description_drag;
      TextView descriptionDrag = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDrag == null) {
        break missingId;
      }

      id = R.id.description_long_press;
      TextView descriptionLongPress = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLongPress == null) {
        break missingId;
      }

      id = R.id.description_tap;
      TextView descriptionTap = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTap == null) {
        break missingId;
      }

      // If guideline_end is missing but every earlier id was found, the message names
      // guideline_end, and guideline_start is never checked.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The bare title id is checked before the four title_* ids. If title and title_tap are both
      // missing, the error names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_double_tap;
      TextView titleDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (titleDoubleTap == null) {
        break missingId;
      }

      id = R.id.title_drag;
      TextView titleDrag = ViewBindings.findChildViewById(rootView, id);
      if (titleDrag == null) {
        break missingId;
      }

      id = R.id.title_long_press;
      TextView titleLongPress = ViewBindings.findChildViewById(rootView, id);
      if (titleLongPress == null) {
        break missingId;
      }

      id = R.id.title_tap;
      TextView titleTap = ViewBindings.findChildViewById(rootView, id);
      if (titleTap == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root cast is last, so a wrong root type
      // surfaces as ClassCastException only in a layout whose children are all present.
      return new FragmentGestureOnboardingBinding((NestedScrollView) rootView, animDoubleTap,
          animDrag, animLongPress, animTap, buttonConfirm, containerDoubleTap, containerDrag,
          containerLongPress, containerTap, descriptionDoubleTap, descriptionDrag,
          descriptionLongPress, descriptionTap, guidelineEnd, guidelineStart, title, titleDoubleTap,
          titleDrag, titleLongPress, titleTap);
    }
    // id still holds the last value assigned before the break. getResourceName maps it to the
    // qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
