/*
 * Gives typed access to the parts of an inline search notification, whose root is itself an
 * InlineSearchNotificationView. bind checks seven children by id and throws on the first one it
 * cannot find. The root is also stored a second time as a public field. There is no inflate
 * method, so callers must pass a root that has already been built.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationView;

public final class InlineSearchNotificationBinding implements ViewBinding {
  @NonNull
  private final InlineSearchNotificationView rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView aiSparkles;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView close;

  /**
   * This is the same object as rootView and getRoot(). It is exposed publicly because the root
   * carries its own id in the layout.
   */
  @NonNull
  public final InlineSearchNotificationView inlineSearchNotificationView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final LinearLayout textLayout;

  private InlineSearchNotificationBinding(@NonNull InlineSearchNotificationView rootView,
      @NonNull LinearLayout actionLayout, @NonNull ImageView aiSparkles,
      @NonNull View bottomDivider, @NonNull ImageView close,
      @NonNull InlineSearchNotificationView inlineSearchNotificationView, @NonNull TextView text,
      @NonNull TextView textButton, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.aiSparkles = aiSparkles;
    this.bottomDivider = bottomDivider;
    this.close = close;
    this.inlineSearchNotificationView = inlineSearchNotificationView;
    this.text = text;
    this.textButton = textButton;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public InlineSearchNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineSearchNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order of the fields. A break skips every later lookup and leaves id set
    // to the one that failed.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ai_sparkles;
      ImageView aiSparkles = ViewBindings.findChildViewById(rootView, id);
      if (aiSparkles == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because ViewBindings.findChildViewById
      // searches only the root's descendants and would never match the root itself. If the root is
      // not an InlineSearchNotificationView, this cast throws ClassCastException before the text
      // lookups run.
      InlineSearchNotificationView inlineSearchNotificationView = (InlineSearchNotificationView) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // rootView and inlineSearchNotificationView refer to one view, so both getRoot() and the
      // public field return the same instance.
      return new InlineSearchNotificationBinding((InlineSearchNotificationView) rootView,
          actionLayout, aiSparkles, bottomDivider, close, inlineSearchNotificationView, text,
          textButton, textLayout);
    }
    // getResourceName turns the failed id back into its resource name for the message, e.g. a root
    // lacking only text_button reports that name. Both close and text have already been found by
    // that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
