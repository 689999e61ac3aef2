/*
 * Binds the ISBN scanner layout: a CameraX preview view and an offline text view inside a
 * ConstraintLayout root. inflate builds it and hands the root to bind. bind finds both children by
 * id and throws naming the first one missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class IsbnScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final TextView offlineText;

  private IsbnScannerBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView cameraView,
      @NonNull TextView offlineText) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.offlineText = offlineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsbnScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets inflate return this layout's root for bind. A null parent works
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.isbn_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IsbnScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id is spelled in camel case, unlike the snake_case ids used elsewhere, and it is
      // still mapped to the cameraView field.
      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.offline_text;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      // The preview is only located here. Attaching it to a camera is left to the caller.
      return new IsbnScannerBinding((ConstraintLayout) rootView, cameraView, offlineText);
    }
    // If the preview view is absent, the offline text is never looked up and the message reports
    // cameraView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
