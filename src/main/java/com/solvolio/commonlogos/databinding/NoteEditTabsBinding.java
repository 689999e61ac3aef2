/*
 * Holds typed references to the views of a note-editing tab panel, looked up once from a view tree
 * that already exists. bind searches the root's descendants for nine required ids in a fixed
 * order, wraps six of the found views in their own nested bindings, and passes everything to the
 * private constructor. The first absent id stops the search and raises a NullPointerException
 * naming that id. After construction every field is final and non-null, and getRoot returns the
 * view that was passed to bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;

public final class NoteEditTabsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final NoteEditAlignBulletBinding noteEditAlignBulletTab;

    /**
     * The background and text color selectors share the NoteEditColorSelectionBinding type but are
     * separate instances, each built from a different child view found under its own id.
     */
    @NonNull
    public final NoteEditColorSelectionBinding noteEditBackgroundColorSelection;

    @NonNull
    public final NoteEditFontStyleBinding noteEditFontStyleTab;

    @NonNull
    public final NoteEditImageTabBinding noteEditImageTab;

    @NonNull
    public final TabLayout noteEditTabs;

    @NonNull
    public final View noteEditTabsBodyFiller;

    @NonNull
    public final NoteEditColorSelectionBinding noteEditTextColorSelection;

    @NonNull
    public final NoteEditTypefaceSelectionBinding noteEditTypefaceSelection;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so no field can
     * hold null.
     */
    private NoteEditTabsBinding(@NonNull View rootView, @NonNull TextView doneButton,
            @NonNull NoteEditAlignBulletBinding noteEditAlignBulletTab,
            @NonNull NoteEditColorSelectionBinding noteEditBackgroundColorSelection,
            @NonNull NoteEditFontStyleBinding noteEditFontStyleTab,
            @NonNull NoteEditImageTabBinding noteEditImageTab, @NonNull TabLayout noteEditTabs,
            @NonNull View noteEditTabsBodyFiller,
            @NonNull NoteEditColorSelectionBinding noteEditTextColorSelection,
            @NonNull NoteEditTypefaceSelectionBinding noteEditTypefaceSelection) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.noteEditAlignBulletTab = noteEditAlignBulletTab;
        this.noteEditBackgroundColorSelection = noteEditBackgroundColorSelection;
        this.noteEditFontStyleTab = noteEditFontStyleTab;
        this.noteEditImageTab = noteEditImageTab;
        this.noteEditTabs = noteEditTabs;
        this.noteEditTabsBodyFiller = noteEditTabsBodyFiller;
        this.noteEditTextColorSelection = noteEditTextColorSelection;
        this.noteEditTypefaceSelection = noteEditTypefaceSelection;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is kept as the plain View given to bind, with no cast, so any view type can
        // serve as the root as long as it contains the required children.
        return rootView;
    }

    /**
     * No inflate method exists here, so callers must bind a view tree that has already been
     * inflated, such as one included inside a larger layout.
     */
    @NonNull
    public static NoteEditTabsBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup failed.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and the first missing view ends the search, so a tree
            // lacking both done_button and note_edit_tabs reports only done_button.
            id = R.id.done_button;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.note_edit_align_bullet_tab;
            View viewnote_edit_align_bullet_tab = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_align_bullet_tab == null) {
                break missingId;
            }
            // The nested binding is built at once from the found view, so any exception it raises
            // surfaces before the remaining ids here are looked up.
            NoteEditAlignBulletBinding noteEditAlignBulletTab = NoteEditAlignBulletBinding.bind(
                    viewnote_edit_align_bullet_tab);

            id = R.id.note_edit_background_color_selection;
            View viewnote_edit_background_color_selection = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_background_color_selection == null) {
                break missingId;
            }
            NoteEditColorSelectionBinding noteEditBackgroundColorSelection = NoteEditColorSelectionBinding.bind(
                    viewnote_edit_background_color_selection);

            id = R.id.note_edit_font_style_tab;
            View viewnote_edit_font_style_tab = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_font_style_tab == null) {
                break missingId;
            }
            NoteEditFontStyleBinding noteEditFontStyleTab = NoteEditFontStyleBinding.bind(
                    viewnote_edit_font_style_tab);

            id = R.id.note_edit_image_tab;
            View viewnote_edit_image_tab = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_image_tab == null) {
                break missingId;
            }
            NoteEditImageTabBinding noteEditImageTab = NoteEditImageTabBinding.bind(
                    viewnote_edit_image_tab);

            id = R.id.note_edit_tabs;
            TabLayout noteEditTabs = ViewBindings.findChildViewById(rootView, id);
            if (noteEditTabs == null) {
                break missingId;
            }

            id = R.id.note_edit_tabs_body_filler;
            View noteEditTabsBodyFiller = ViewBindings.findChildViewById(rootView, id);
            if (noteEditTabsBodyFiller == null) {
                break missingId;
            }

            id = R.id.note_edit_text_color_selection;
            View viewnote_edit_text_color_selection = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_text_color_selection == null) {
                break missingId;
            }
            NoteEditColorSelectionBinding noteEditTextColorSelection = NoteEditColorSelectionBinding.bind(
                    viewnote_edit_text_color_selection);

            id = R.id.note_edit_typeface_selection;
            View viewnote_edit_typeface_selection = ViewBindings.findChildViewById(rootView, id);
            if (viewnote_edit_typeface_selection == null) {
                break missingId;
            }
            NoteEditTypefaceSelectionBinding noteEditTypefaceSelection = NoteEditTypefaceSelectionBinding.bind(
                    viewnote_edit_typeface_selection);

            // Reached only when all nine lookups succeeded; every break skips this return and
            // falls through to the throw below.
            return new NoteEditTabsBinding(rootView, doneButton, noteEditAlignBulletTab,
                    noteEditBackgroundColorSelection, noteEditFontStyleTab, noteEditImageTab,
                    noteEditTabs, noteEditTabsBodyFiller, noteEditTextColorSelection,
                    noteEditTypefaceSelection);
        }
        // getResourceName turns the failed id into its full resource name, so the message
        // identifies the missing view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
