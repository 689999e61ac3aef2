/*
 * Inflates or wraps a row layout for a list of notes and exposes its markup view, rich-text view
 * and arrow image as typed fields. inflate builds the tree, optionally attaches it, and then
 * delegates to bind. bind finds each required child by id in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosMarkupView;
import com.solvolio.commonlogos.view.LogosRichTextView;

@SuppressWarnings("unused")
public final class NotesListOfNotesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LogosMarkupView markupView;

    @NonNull
    public final LogosRichTextView plainTextView;

    @NonNull
    public final ImageView rightArrow;

    private NotesListOfNotesItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LogosMarkupView markupView, @NonNull LogosRichTextView plainTextView,
            @NonNull ImageView rightArrow) {
        this.rootView = rootView;
        this.markupView = markupView;
        this.plainTextView = plainTextView;
        this.rightArrow = rightArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesListOfNotesItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout parameters for
        // the root, and it returns the row itself rather than the parent, so bind receives the row
        // root.
        View root = inflater.inflate(R.layout.notes_list_of_notes_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesListOfNotesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checks run in the order markup_view, plain_text_view, right_arrow; id keeps the last
            // one tried, which is what the exception reports after a break.
            id = R.id.markup_view;
            LogosMarkupView markupView = ViewBindings.findChildViewById(rootView, id);
            if (markupView == null) {
                break missingId;
            }

            id = R.id.plain_text_view;
            LogosRichTextView plainTextView = ViewBindings.findChildViewById(rootView, id);
            if (plainTextView == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            // The cast runs only after all three children are found, so a root that is not a
            // ConstraintLayout fails with a ClassCastException rather than with the missing-view
            // message.
            return new NotesListOfNotesItemBinding((ConstraintLayout) rootView, markupView,
                    plainTextView, rightArrow);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
