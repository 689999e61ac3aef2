/*
 * Binds the passage_list_document_top layout, exposing ten views under a ConstraintLayout root:
 * three ConstraintLayout containers, four TextViews and three ImageViews. inflate builds the
 * layout and delegates to bind. bind looks up all ten views by id in declaration order and only
 * then calls the private constructor. Unlike the root-reusing fields in
 * PassageListDocumentBinding, every field here comes from its own lookup.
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

import com.solvolio.commonlogos.R;

public final class PassageListDocumentTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drillDownArrow;

  @NonNull
  public final ImageView modeButton;

  /**
   * A ConstraintLayout child found by id, separate from the root. Containers such as
   * passageListTranslationHeader are still searched from the root, so bind does not check how they
   * nest inside passageListTranslation.
   */
  @NonNull
  public final ConstraintLayout passageListHeader;

  @NonNull
  public final ConstraintLayout passageListTranslation;

  @NonNull
  public final ConstraintLayout passageListTranslationHeader;

  @NonNull
  public final TextView passageListTranslationHeaderText;

  @NonNull
  public final TextView passageListTranslationText;

  @NonNull
  public final TextView passagesCount;

  @NonNull
  public final TextView passagesText;

  @NonNull
  public final ImageView sortButton;

  /**
   * Private, so only bind, after its ten successful lookups, can build an instance.
   */
  private PassageListDocumentTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drillDownArrow, @NonNull ImageView modeButton,
      @NonNull ConstraintLayout passageListHeader,
      @NonNull ConstraintLayout passageListTranslation,
      @NonNull ConstraintLayout passageListTranslationHeader,
      @NonNull TextView passageListTranslationHeaderText,
      @NonNull TextView passageListTranslationText, @NonNull TextView passagesCount,
      @NonNull TextView passagesText, @NonNull ImageView sortButton) {
    this.rootView = rootView;
    this.drillDownArrow = drillDownArrow;
    this.modeButton = modeButton;
    this.passageListHeader = passageListHeader;
    this.passageListTranslation = passageListTranslation;
    this.passageListTranslationHeader = passageListTranslationHeader;
    this.passageListTranslationHeaderText = passageListTranslationHeaderText;
    this.passageListTranslationText = passageListTranslationText;
    this.passagesCount = passagesCount;
    this.passagesText = passagesText;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent must be non-null when attachToParent is true, because the view is added with addView
   * after inflation.
   */
  @NonNull
  public static PassageListDocumentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passage_list_document_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order. For example, with passages_count absent, the seven earlier
   * views are found and id becomes R.id.passages_count. The break then skips passages_text and
   * sort_button, and the exception names passages_count.
   */
  @NonNull
  public static PassageListDocumentTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.drill_down_arrow;
      ImageView drillDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (drillDownArrow == null) {
        break missingId;
      }

      id = R.id.mode_button;
      ImageView modeButton = ViewBindings.findChildViewById(rootView, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.passage_list_header;
      // The lookup is typed as ConstraintLayout, so a passage_list_header of another view class
      // fails with ClassCastException on assignment rather than through the missing-view path.
      ConstraintLayout passageListHeader = ViewBindings.findChildViewById(rootView, id);
      if (passageListHeader == null) {
        break missingId;
      }

      id = R.id.passage_list_translation;
      ConstraintLayout passageListTranslation = ViewBindings.findChildViewById(rootView, id);
      if (passageListTranslation == null) {
        break missingId;
      }

      id = R.id.passage_list_translation_header;
      ConstraintLayout passageListTranslationHeader = ViewBindings.findChildViewById(rootView, id);
      if (passageListTranslationHeader == null) {
        break missingId;
      }

      id = R.id.passage_list_translation_header_text;
      TextView passageListTranslationHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (passageListTranslationHeaderText == null) {
        break missingId;
      }

      id = R.id.passage_list_translation_text;
      TextView passageListTranslationText = ViewBindings.findChildViewById(rootView, id);
      if (passageListTranslationText == null) {
        break missingId;
      }

      id = R.id.passages_count;
      TextView passagesCount = ViewBindings.findChildViewById(rootView, id);
      if (passagesCount == null) {
        break missingId;
      }

      id = R.id.passages_text;
      TextView passagesText = ViewBindings.findChildViewById(rootView, id);
      if (passagesText == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // Runs only when all ten lookups found views.
      return new PassageListDocumentTopBinding((ConstraintLayout) rootView, drillDownArrow,
          modeButton, passageListHeader, passageListTranslation, passageListTranslationHeader,
          passageListTranslationHeaderText, passageListTranslationText, passagesCount, passagesText,
          sortButton);
    }
    // Only a break from the block reaches this point, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
