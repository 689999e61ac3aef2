/*
 * Inflates or wraps the text-selection popup layout and resolves its child views into typed
 * fields. inflate always inflates without attaching, adds the root to the parent only when asked,
 * then hands off to bind. bind looks up each required child by id, wraps the nested text-selection
 * view in its own binding, and throws naming the first id it cannot find. The root passed to bind
 * must be a ConstraintLayout, since it is cast to one when the binding is built.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WorksheetTextSelectionPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View downArrow;
    @NonNull
    public final ConstraintLayout popupContainer;
    @NonNull
    public final WorksheetTextSelectionBinding textSelectionContainer;
    @NonNull
    public final View upArrow;

    private WorksheetTextSelectionPopupBinding(@NonNull ConstraintLayout rootView, @NonNull View downArrow, @NonNull ConstraintLayout popupContainer, @NonNull WorksheetTextSelectionBinding textSelectionContainer, @NonNull View upArrow) {
        this.rootView = rootView;
        this.downArrow = downArrow;
        this.popupContainer = popupContainer;
        this.textSelectionContainer = textSelectionContainer;
        this.upArrow = upArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorksheetTextSelectionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the popup's own root rather
        // than the parent; the optional addView then attaches it, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.worksheet_text_selection_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorksheetTextSelectionPopupBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so that, after a break, the code below the
        // labeled block can report which view was missing.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the constructor; the method
        // returns only when all four views are found.
        missingId: {
            id = R.id.down_arrow;
            View downArrow = ViewBindings.findChildViewById(rootView, id);
            if (downArrow == null) {
                break missingId;
            }

            id = R.id.popup_container;
            ConstraintLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
            if (popupContainer == null) {
                break missingId;
            }

            id = R.id.text_selection_container;
            View textSelectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionContainer == null) {
                break missingId;
            }
            // The nested view gets its own binding, whose bind does its own child lookups and may
            // throw for views missing inside it.
            WorksheetTextSelectionBinding binding_textSelectionContainer = WorksheetTextSelectionBinding.bind(textSelectionContainer);

            id = R.id.up_arrow;
            View upArrow = ViewBindings.findChildViewById(rootView, id);
            if (upArrow == null) {
                break missingId;
            }

            return new WorksheetTextSelectionPopupBinding((ConstraintLayout) rootView, downArrow,
                    popupContainer, binding_textSelectionContainer, upArrow);
        }
        // Reaching this line means some lookup broke out; getResourceName turns the saved numeric
        // id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
