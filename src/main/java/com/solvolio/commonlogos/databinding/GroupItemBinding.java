/*
 * Binds one row of a group list: a network-loaded avatar, a name, a subtitle and a checkmark image
 * under a ConstraintLayout root. The short inflate passes no parent and no attach to the full
 * inflate. That inflate builds the row and hands it to bind, which looks up all four children by
 * id. The result is a complete binding, or an exception naming the first missing view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.solvolio.commonlogos.R;

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Volley NetworkImageView, typed as such so callers can give it an image address and loader
   * directly.
   */
  @NonNull
  public final NetworkImageView groupAvatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupSubtitle;

  @NonNull
  public final ImageView itemCheckmark;

  private GroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView groupAvatar, @NonNull TextView groupName, @NonNull TextView groupSubtitle, @NonNull ImageView itemCheckmark) {
    this.rootView = rootView;
    this.groupAvatar = groupAvatar;
    this.groupName = groupName;
    this.groupSubtitle = groupSubtitle;
    this.itemCheckmark = itemCheckmark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row is inflated without parent layout parameters and left unattached.
   */
  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that any attach happens by hand below, once the parent's
    // layout parameters have been applied.
    View root = inflater.inflate(R.layout.group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, so if both group_name and item_checkmark are absent, the error
    // names group_name.
    missingId: {
      id = R.id.group_avatar;
      NetworkImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_subtitle;
      TextView groupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSubtitle == null) {
        break missingId;
      }

      id = R.id.item_checkmark;
      ImageView itemCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckmark == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout row; all four children were found by this point.
      return new GroupItemBinding((ConstraintLayout) rootView, groupAvatar, groupName, groupSubtitle, itemCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
