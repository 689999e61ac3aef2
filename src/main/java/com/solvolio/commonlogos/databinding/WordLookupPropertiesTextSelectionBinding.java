/*
 * Binds a small layout whose ConstraintLayout root holds a "more" TextView and a LinearLayout; it
 * can be reached through either inflate or bind. bind checks the two ids in turn and throws a
 * NullPointerException naming the first absent one. Otherwise it casts the root and builds the
 * binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WordLookupPropertiesTextSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout wordDataView;

  private WordLookupPropertiesTextSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView more, @NonNull LinearLayout wordDataView) {
    this.rootView = rootView;
    this.more = more;
    this.wordDataView = wordDataView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordLookupPropertiesTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that inflate returns the layout root for bind to use; if
    // attaching was requested, addView does it afterwards.
    View root = inflater.inflate(R.layout.word_lookup_properties_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordLookupPropertiesTextSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // "more" is checked before word_data_view, so if both are missing the message names "more".
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.word_data_view;
      LinearLayout wordDataView = ViewBindings.findChildViewById(rootView, id);
      if (wordDataView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; calling bind on any other root type throws a
      // ClassCastException.
      return new WordLookupPropertiesTextSelectionBinding((ConstraintLayout) rootView, more,
          wordDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
