/*
 * Holds typed references to the three children of a link set button (a follow-only icon, a label
 * and a set icon), found under an existing root view. Only bind creates it, so callers inflate or
 * reuse the view themselves.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LinkSetButtonBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind accepts any root type, so unlike the other bindings here, no
   * root cast can fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView followOnly;

  @NonNull
  public final TextView linkSet;

  @NonNull
  public final ImageView linkSetIcon;

  private LinkSetButtonBinding(@NonNull View rootView, @NonNull ImageView followOnly,
      @NonNull TextView linkSet, @NonNull ImageView linkSetIcon) {
    this.rootView = rootView;
    this.followOnly = followOnly;
    this.linkSet = linkSet;
    this.linkSetIcon = linkSetIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkSetButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_only;
      ImageView followOnly = ViewBindings.findChildViewById(rootView, id);
      if (followOnly == null) {
        break missingId;
      }

      id = R.id.link_set;
      TextView linkSet = ViewBindings.findChildViewById(rootView, id);
      if (linkSet == null) {
        break missingId;
      }

      id = R.id.link_set_icon;
      ImageView linkSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkSetIcon == null) {
        break missingId;
      }

      // All three lookups must succeed to get here. If follow_only is missing, for instance, the
      // first check breaks out and the exception names it.
      return new LinkSetButtonBinding(rootView, followOnly, linkSet, linkSetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
