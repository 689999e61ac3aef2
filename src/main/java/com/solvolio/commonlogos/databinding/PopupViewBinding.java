/*
 * Wraps the popup_view layout, whose root is a FrameLayout. It exposes two ConstraintLayouts, an
 * inner FrameLayout named contentContainer and two plain Views, downArrow and upArrow. inflate
 * creates the tree and feeds its root to bind, which finds the five children by id and builds the
 * holder, or throws naming the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout contentContainerWrapper;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View downArrow;

  @NonNull
  public final ConstraintLayout popupContainer;

  @NonNull
  public final View upArrow;

  private PopupViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull ConstraintLayout contentContainerWrapper, @NonNull View downArrow,
      @NonNull ConstraintLayout popupContainer, @NonNull View upArrow) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentContainerWrapper = contentContainerWrapper;
    this.downArrow = downArrow;
    this.popupContainer = popupContainer;
    this.upArrow = upArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root stays the popup's FrameLayout; passing parent still lets
    // the inflater build layout params for it before addView attaches it.
    View root = inflater.inflate(R.layout.popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches within rootView and runs in this order: content_container,
      // content_container_wrapper, down_arrow, popup_container, up_arrow. The first null ends the
      // search.
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_container_wrapper;
      ConstraintLayout contentContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerWrapper == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      View downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.popup_container;
      ConstraintLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      View upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, matching the return type of getRoot.
      return new PopupViewBinding((FrameLayout) rootView, contentContainer, contentContainerWrapper,
          downArrow, popupContainer, upArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
