package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.architecture.LogosMessagebar;
import com.solvolio.commonlogos.R;

/**
 * Binding of logos_messagebar, whose root is the LogosMessagebar itself. The messagebar field and
 * getRoot() return the same object.
 */
public final class LogosMessagebarBinding implements ViewBinding {
  @NonNull
  private final LogosMessagebar rootView;

  @NonNull
  public final LogosMessagebar messagebar;

  @NonNull
  public final ImageView messagebarCloseX;

  @NonNull
  public final TextView messagebarText;

  private LogosMessagebarBinding(@NonNull LogosMessagebar rootView,
      @NonNull LogosMessagebar messagebar, @NonNull ImageView messagebarCloseX,
      @NonNull TextView messagebarText) {
    this.rootView = rootView;
    this.messagebar = messagebar;
    this.messagebarCloseX = messagebarCloseX;
    this.messagebarText = messagebarText;
  }

  @Override
  @NonNull
  public LogosMessagebar getRoot() {
    return rootView;
  }

  @NonNull
  public static LogosMessagebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      LogosMessagebar messagebar = (LogosMessagebar) rootView;

      id = R.id.messagebar_close_x;
      ImageView messagebarCloseX = ViewBindings.findChildViewById(rootView, id);
      if (messagebarCloseX == null) {
        break missingId;
      }

      id = R.id.messagebar_text;
      TextView messagebarText = ViewBindings.findChildViewById(rootView, id);
      if (messagebarText == null) {
        break missingId;
      }

      return new LogosMessagebarBinding((LogosMessagebar) rootView, messagebar, messagebarCloseX,
          messagebarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
