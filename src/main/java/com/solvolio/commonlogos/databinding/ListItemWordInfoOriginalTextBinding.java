/*
 * Gives typed access to the views of one original-text entry in the word info list. inflate builds
 * R.layout.list_item_word_info_original_text and hands its root to bind. bind looks up ten child
 * ids in a fixed order and throws an exception naming the first one missing. The key article
 * preview is wrapped in its own LayoutKeyArticlePreviewBinding rather than stored as a raw view.
 * Both RecyclerViews are only located here; no adapter or layout manager is set on them.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemWordInfoOriginalTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpenStudy;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final TextView gloss;

  /**
   * One of two RecyclerViews in this row. Anything it shows depends on an adapter the caller
   * supplies.
   */
  @NonNull
  public final RecyclerView groupedProperties;

  @NonNull
  public final ImageView icon;

  /**
   * A nested binding built from the key_article view, so the preview's widgets are reached as
   * keyArticle's own fields.
   */
  @NonNull
  public final LayoutKeyArticlePreviewBinding keyArticle;

  @NonNull
  public final TextView originalText;

  /**
   * The second RecyclerView, separate from groupedProperties; it also needs an adapter from the
   * caller before it shows anything.
   */
  @NonNull
  public final RecyclerView properties;

  @NonNull
  public final TextView textMinimizedPreview;

  @NonNull
  public final TextView transliteration;

  private ListItemWordInfoOriginalTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOpenStudy, @NonNull ImageView caret, @NonNull TextView gloss,
      @NonNull RecyclerView groupedProperties, @NonNull ImageView icon,
      @NonNull LayoutKeyArticlePreviewBinding keyArticle, @NonNull TextView originalText,
      @NonNull RecyclerView properties, @NonNull TextView textMinimizedPreview,
      @NonNull TextView transliteration) {
    this.rootView = rootView;
    this.buttonOpenStudy = buttonOpenStudy;
    this.caret = caret;
    this.gloss = gloss;
    this.groupedProperties = groupedProperties;
    this.icon = icon;
    this.keyArticle = keyArticle;
    this.originalText = originalText;
    this.properties = properties;
    this.textMinimizedPreview = textMinimizedPreview;
    this.transliteration = transliteration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   * The row is attached before bind runs, so a failed bind still leaves it in parent.
   */
  @NonNull
  public static ListItemWordInfoOriginalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_word_info_original_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root; that cast is applied only after all ten lookups pass, so a
   * wrong root type raises ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ListItemWordInfoOriginalTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_open_study;
      Button buttonOpenStudy = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenStudy == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.gloss;
      TextView gloss = ViewBindings.findChildViewById(rootView, id);
      if (gloss == null) {
        break missingId;
      }

      id = R.id.grouped_properties;
      RecyclerView groupedProperties = ViewBindings.findChildViewById(rootView, id);
      if (groupedProperties == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.key_article;
      View keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }
      // The nested binding is created immediately after its view is found. If that call throws,
      // original_text, properties, text_minimized_preview and transliteration are never checked.
      LayoutKeyArticlePreviewBinding binding_keyArticle = LayoutKeyArticlePreviewBinding.bind(keyArticle);

      id = R.id.original_text;
      TextView originalText = ViewBindings.findChildViewById(rootView, id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.properties;
      RecyclerView properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.text_minimized_preview;
      TextView textMinimizedPreview = ViewBindings.findChildViewById(rootView, id);
      if (textMinimizedPreview == null) {
        break missingId;
      }

      id = R.id.transliteration;
      TextView transliteration = ViewBindings.findChildViewById(rootView, id);
      if (transliteration == null) {
        break missingId;
      }

      return new ListItemWordInfoOriginalTextBinding((ConstraintLayout) rootView, buttonOpenStudy,
          caret, gloss, groupedProperties, icon, binding_keyArticle, originalText, properties,
          textMinimizedPreview, transliteration);
    }
    // The resource name of the failed id replaces its integer in the message, so a missing caret
    // view shows up as a name ending in id/caret.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
