/*
 * Wraps an existing view tree whose root is a ConstraintLayout holding a connection_message
 * TextView and an internet_icon ImageView. There is no inflate method, so the caller must already
 * have the view and pass it to bind. bind finds both children by id and throws if either is
 * missing.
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

public final class OfflineDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionMessage;

  @NonNull
  public final ImageView internetIcon;

  private OfflineDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionMessage, @NonNull ImageView internetIcon) {
    this.rootView = rootView;
    this.connectionMessage = connectionMessage;
    this.internetIcon = internetIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in order. If connection_message is missing, internet_icon is never searched
   * and the exception names connection_message.
   */
  @NonNull
  public static OfflineDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.connection_message;
      TextView connectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectionMessage == null) {
        break missingId;
      }

      id = R.id.internet_icon;
      ImageView internetIcon = ViewBindings.findChildViewById(rootView, id);
      if (internetIcon == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the supplied view is not a
      // ConstraintLayout.
      return new OfflineDisplayBinding((ConstraintLayout) rootView, connectionMessage,
          internetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
