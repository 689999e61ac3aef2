/*
 * Binds the word-lookup panel layout through two routes. inflate builds the hierarchy from
 * R.layout.word_lookup_more_text_selection and then calls bind; bind wraps a hierarchy that
 * already exists. bind finds eleven child views by id, wraps the toolbar child in its own
 * WorkspaceToolbarBinding, and passes everything to the private constructor. The root must be a
 * LinearLayout because bind casts it. A missing id aborts with a NullPointerException naming that
 * id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class WordLookupMoreTextSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the views it references;
   * it is not a visible widget.
   */
  @NonNull
  public final Barrier barrierResource;

  @NonNull
  public final TextView buttonOpenBibleWordStudy;

  @NonNull
  public final View divider;

  @NonNull
  public final CoverImageView iconResource;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView noLexiconMessage;

  @NonNull
  public final LinearLayout resourceCoverAndTitle;

  @NonNull
  public final TextView resourceTitle;

  @NonNull
  public final LinearLayout wordDataView;

  @NonNull
  public final LogosRichTextView wordDefView;

  /**
   * Held as a nested binding rather than a raw view, so the toolbar's own children are reached
   * through this field's members.
   */
  @NonNull
  public final WorkspaceToolbarBinding wordLookupToolbar;

  private WordLookupMoreTextSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierResource, @NonNull TextView buttonOpenBibleWordStudy,
      @NonNull View divider, @NonNull CoverImageView iconResource,
      @NonNull ProgressBar loadingProgress, @NonNull TextView noLexiconMessage,
      @NonNull LinearLayout resourceCoverAndTitle, @NonNull TextView resourceTitle,
      @NonNull LinearLayout wordDataView, @NonNull LogosRichTextView wordDefView,
      @NonNull WorkspaceToolbarBinding wordLookupToolbar) {
    this.rootView = rootView;
    this.barrierResource = barrierResource;
    this.buttonOpenBibleWordStudy = buttonOpenBibleWordStudy;
    this.divider = divider;
    this.iconResource = iconResource;
    this.loadingProgress = loadingProgress;
    this.noLexiconMessage = noLexiconMessage;
    this.resourceCoverAndTitle = resourceCoverAndTitle;
    this.resourceTitle = resourceTitle;
    this.wordDataView = wordDataView;
    this.wordDefView = wordDefView;
    this.wordLookupToolbar = wordLookupToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordLookupMoreTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that inflate returns the layout's own root, which is
    // what bind needs. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.word_lookup_more_text_selection, parent, false);
    // Attaching is done by hand after inflation, so the view added to the parent and the view that
    // gets bound are the same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordLookupMoreTextSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier_resource;
      Barrier barrierResource = ViewBindings.findChildViewById(rootView, id);
      if (barrierResource == null) {
        break missingId;
      }

      id = R.id.button_open_bible_word_study;
      TextView buttonOpenBibleWordStudy = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenBibleWordStudy == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_resource;
      CoverImageView iconResource = ViewBindings.findChildViewById(rootView, id);
      if (iconResource == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_lexicon_message;
      TextView noLexiconMessage = ViewBindings.findChildViewById(rootView, id);
      if (noLexiconMessage == null) {
        break missingId;
      }

      id = R.id.resource_cover_and_title;
      LinearLayout resourceCoverAndTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceCoverAndTitle == null) {
        break missingId;
      }

      id = R.id.resource_title;
      TextView resourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceTitle == null) {
        break missingId;
      }

      id = R.id.word_data_view;
      LinearLayout wordDataView = ViewBindings.findChildViewById(rootView, id);
      if (wordDataView == null) {
        break missingId;
      }

      id = R.id.word_def_view;
      LogosRichTextView wordDefView = ViewBindings.findChildViewById(rootView, id);
      if (wordDefView == null) {
        break missingId;
      }

      id = R.id.word_lookup_toolbar;
      // Found as a plain View because only its presence is checked here; typed access to it comes
      // from the nested bind on the next step.
      View wordLookupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wordLookupToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist. Any exception this call throws leaves
      // bind directly rather than through the missing-id path, because nothing here catches it.
      WorkspaceToolbarBinding binding_wordLookupToolbar = WorkspaceToolbarBinding.bind(wordLookupToolbar);

      // Casting the root to LinearLayout throws a ClassCastException if bind is given a root of
      // another type, even when every child was found.
      return new WordLookupMoreTextSelectionBinding((LinearLayout) rootView, barrierResource,
          buttonOpenBibleWordStudy, divider, iconResource, loadingProgress, noLexiconMessage,
          resourceCoverAndTitle, resourceTitle, wordDataView, wordDefView,
          binding_wordLookupToolbar);
    }
    // id holds the last id tried. For example, if the R.id.loading_progress lookup returned null,
    // that id's resource name is the one that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
