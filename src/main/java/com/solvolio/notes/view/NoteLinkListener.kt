/*
 * Routes taps and long presses on rich-text links in a note to popups anchored at the touch point.
 * A tap shows a link preview built by the fragment's factory. A long press shows navigation
 * options when the parent supplies a worksheet section id. Both popups get the fragment's
 * closeParentModal as their close callback.
 */
package com.solvolio.notes.view

import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup

internal class NoteLinkListener(private val fragment: NoteFragment, private val view: View) : OnRichTextLinkClickedListener() {
    override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        val linkPreviewPopup = with(this@NoteLinkListener.fragment.linkPreviewPopupFactory) {
            // A new popup is created on every click, parented to the view's root.
            create(view.rootView as ViewGroup, fragment::closeParentModal)
        }
        CrashUtility.logMessage("NotesNoteFragment", "NoteFragment OnRichTextLinkClickedListener.onLinkClicked()")
        // The section id may be null here and is passed on unchanged.
        linkPreviewPopup.show(at, LinkPreviewRequest.RichText(link), fragment.getNotesParentFragment()?.getWorksheetSectionId(), null)
        // Returning true marks the click as consumed.
        return true
    }

    // Navigation options need a worksheet section; without one, fall back to the link preview.
    override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
        val worksheetSectionId = fragment.getNotesParentFragment()?.getWorksheetSectionId()
        return if (worksheetSectionId == null) {
            // The long press then behaves exactly like a tap, including the tap's log message.
            onLinkClicked(at, link)
        } else {
            val navPopup = fragment.navigationOptionsPopupFactory.create(view.rootView as ViewGroup, fragment::closeParentModal)
            CrashUtility.logMessage("NotesNoteFragment", "NoteFragment OnRichTextLinkClickedListener.onLinkLongClicked()")
            navPopup.show(at, LinkPreviewRequest.RichText(link), worksheetSectionId, null)
            true
        }
    }
}
