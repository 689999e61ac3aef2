/*
 * Binds one InsightsNote to a card in a RecyclerView, showing its title, resource preview,
 * extra-anchor count, rich-text contents, and note and highlight style icons. inflate builds the
 * holder from the parent's context, and DiffCallback lets list diffing match cards by note id and
 * rebind them when a note changes. Each bind rebuilds the kebab popup menu, whose actions are
 * assembled just before it appears, so they match the icons the last bind left visible. Taps on
 * the card, the icons and the menu entries go through ScreenNavigator to the note, icon-style or
 * highlight-style screens, and deletion is handed to the adapter listener.
 */
package com.solvolio.insights.notes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.NoteTextSelectionBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.InsightsCardInteraction
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyleCategory
import com.solvolio.documents.contracts.highlighting.HighlightingManager
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsNote
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notestool.HighlightStyleUpdateScreen
import com.solvolio.notestool.IconUpdateScreen
import com.solvolio.notestool.NotesScreen
import com.solvolio.richtext.RichTextToSpannableString
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.popup.PopupAction
import com.solvolio.utility.view.popup.PopupMenu

class InsightsNoteViewHolder(
    private val binding: NoteTextSelectionBinding,
    private val listener: InsightsAdapterListener,
    private val screenNavigator: ScreenNavigator
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
            screenNavigator: ScreenNavigator
        ): InsightsNoteViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            val binding = NoteTextSelectionBinding.inflate(inflater, parent, false)

            return InsightsNoteViewHolder(binding, listener, screenNavigator)
        }
    }

    /**
     * Two notes are the same item when their ids match, and their contents are equal only when the
     * whole notes compare equal with ==, so any changed field rebinds the card.
     */
    object DiffCallback : DiffUtil.ItemCallback<InsightsNote>() {
        override fun areItemsTheSame(old: InsightsNote, new: InsightsNote): Boolean =
            old.id == new.id

        override fun areContentsTheSame(old: InsightsNote, new: InsightsNote): Boolean =
            old == new
    }

    /**
     * Read from the root view on each access instead of being stored at construction.
     */
    private val context: Context
        get() = binding.root.context

    /**
     * Recreated on every bind; it is lateinit because the onBeforeShown lambda refers back to it
     * to set its actions.
     */
    private lateinit var kebabMenu : PopupMenu

    fun bind(note: InsightsNote) {

        val noteIcon = binding.noteIcon
        val highlightIcon = binding.highlightIcon

        // Actions start empty and are built in onBeforeShown, so icon visibility is read at show
        // time, after setNoteStyle or the highlight helpers may have hidden an icon.
        kebabMenu = PopupMenu(
            actions = emptyList(),
            context = context,
            widthDp = 200,
            onBeforeShown = {
                val menuItems = mutableListOf(
                    PopupAction(
                        name = getString(R.string.text_selection_edit_note),
                        bitmap = getBitmap(R.drawable.ic_edit),
                    ) { editNote(note.id) },

                    PopupAction(
                        name = getString(R.string.note_delete),
                        bitmap = getBitmap(R.drawable.ic_menu_trash),
                    ) { listener.onDeleteNote(note.id) }
                )

                if (highlightIcon.isVisible) {
                    // The highlight-style entry goes between edit and delete, and its bitmap is
                    // the highlight icon's own rendering.
                    menuItems.add(
                        index = 1,
                        element = PopupAction(
                        name = getString(R.string.text_selection_edit_highlight_style),
                        bitmap = highlightIcon.getBitmap(),
                    ) { editNoteHighlightStyle(note.id) })
                }

                if (noteIcon.isVisible) {
                    // Also inserted at index 1, which pushes the highlight entry down, so with
                    // both icons shown the order is edit note, note style, highlight style,
                    // delete.
                    menuItems.add(
                        index = 1,
                        element = PopupAction(
                        name = getString(R.string.text_selection_edit_note_style),
                        bitmap = noteIcon.getBitmap(),
                    ) { editNoteStyle(note.id) })
                }

                kebabMenu.actions = menuItems
            }
        )

        kebabMenu.showOnClicked(binding.kebabMenu)

        with(binding) {
            referenceTitle.text = note.title
            // Invisible keeps the title's space in the layout when it is blank, while the resource
            // preview below is removed from the layout entirely.
            referenceTitle.isInvisible = note.title.isNullOrBlank()
            referenceResource.text = note.resourcePreview
            referenceResource.isVisible = !note.resourcePreview.isNullOrBlank()
            // Hidden first so a recycled card never keeps a previous note's count when anchorCount
            // is null.
            additionalAnchorCount.isGone = true
            note.anchorCount?.toInt()?.let {
                // The first anchor is not counted: an anchorCount of 3 shows 2 additional anchors,
                // and a count of exactly 1 keeps the label hidden.
                additionalAnchorCount.text = getString(R.string.notes_additional_anchors, it - 1)
                additionalAnchorCount.isGone = (it == 1)
            }

            // A null or empty conversion result clears the text so a recycled card does not show
            // an earlier note's contents.
            val contentText = note.noteContents?.let(RichTextToSpannableString::spannableStringFromRichText)
            if (contentText?.isNotEmpty() == true) {
                this.noteContents.text = contentText
            } else {
                this.noteContents.text = null
            }
            // Visibility depends only on noteContents being non-null, whatever the length of the
            // converted text.
            val hasContentText = note.noteContents != null
            this.noteContents.isVisible = hasContentText
            this.headerDivider.isVisible = hasContentText

            val hasNoteStyle = note.noteStyle != null
            // Both icons are made visible before styling because setNoteStyle and the highlight
            // helpers may hide them again, so this order matters.
            if (hasNoteStyle) {
                noteIcon.isVisible = true
                highlightIcon.isVisible = true
                setNoteStyle(note.noteStyle!!)
                setNoteHighlightStyle(note.noteStyle!!)
                noteIcon.setOnClickListener{editNoteStyle(note.id)}
                highlightIcon.setOnClickListener{editNoteHighlightStyle(note.id)}
            } else {
                noteIcon.isVisible = false
                highlightIcon.isVisible = false
                // In the styled branch setNoteHighlightStyle decides between customHighlight and
                // highlightIcon, but without a style both are hidden here.
                customHighlight.isVisible = false
            }
        }

        // A tap anywhere on the card opens the note editor and reports an analytics card
        // interaction.
        binding.root.setOnClickListener{
            editNote(note.id)
            // report the card interaction
            ampli.insightsCardInteraction(
                interactionType = "Opened modal",
                cardType = InsightsCardInteraction.CardType.NOTES_HIGHLIGHTS
            )
        }
    }

    /**
     * Renders an icon container as a 24dp square menu bitmap; a container not yet laid out is
     * first laid out at its current bounds, since drawToBitmap requires layout, and a hidden
     * container falls back to the no-notebook drawable.
     */
    private fun FrameLayout.getBitmap() : Bitmap {
        val iconSize = LengthUtility.scaleDipToPx(24)

        if (!isLaidOut) {
            layout(left, top, right, bottom)
        }

        return if(isVisible)
            Bitmap.createScaledBitmap(drawToBitmap(), iconSize, iconSize, true)
        else
            getBitmap(R.drawable.ic_menu_no_notebook)

    }

    private fun editNote(noteId: String) {
        screenNavigator.navigate(NotesScreen(noteId))
    }

    private fun editNoteStyle(noteId: String) {
        screenNavigator.navigate(
            IconUpdateScreen(noteId, getString(R.string.notes_style_toolbar_title))
        )
    }

    private fun editNoteHighlightStyle(noteId: String) {
        screenNavigator.navigate(
            HighlightStyleUpdateScreen(
                noteId,
                getString(R.string.notes_highlight_toolbar_title)
            )
        )
    }

    /**
     * The background is tinted by multiplying with the style colour; a colour resource of 0 or a
     * hidden indicator hides the note icon instead, which also drops the note-style menu entry.
     */
    private fun setNoteStyle(style: NoteStyleDto) {
        val noteIconStyle = NoteIconStyle(style)
        with(binding) {
            noteIconBackground.setImageResource(noteIconStyle.indicatorBackground)
            noteIconForeground.setImageResource(noteIconStyle.indicatorForeground)

            if (noteIconStyle.colorResource != 0 && noteIconStyle.indicator != NoteIndicator.hidden) {
                val noteColor = ContextCompat.getColor(context, noteIconStyle.colorResource)
                noteIconBackground.setColorFilter(noteColor, PorterDuff.Mode.MULTIPLY)
            } else {
                noteIcon.isVisible = false
            }
        }
    }

    /**
     * A null markupStyle, a style path HighlightingManager cannot resolve, or a named style
     * outside the Custom category all use the built-in icon; only a Custom style shows a markup
     * preview.
     */
    private fun setNoteHighlightStyle(style: NoteStyleDto) {
        if (style.markupStyle == null) {
            setSystemHighlightStyle(style)
        } else {
            val namedStyle: VisualMarkupNamedStyle? = HighlightingManager.getInstance()
                .getStyleByStylePath(style.markupStyle)
            when (namedStyle?.category) {
                VisualMarkupNamedStyleCategory.Custom -> {
                    setCustomHighlightStyle(
                        namedStyle!!.resourceMarkup
                    )
                }
                else -> {
                    setSystemHighlightStyle(style)
                }
            }
        }
    }

    /**
     * Hiding highlightIcon also removes the highlight-style entry from the kebab menu, because the
     * menu checks that icon's visibility.
     */
    private fun setCustomHighlightStyle(markup: ResourceMarkup){
        binding.highlightIcon.isVisible = false
        binding.customHighlight.isVisible = true
        binding.customHighlight.renderPreview(markup)
    }

    /**
     * If bindIcon returns false, the highlight icon is hidden, and so is its menu entry.
     */
    private fun setSystemHighlightStyle(style: NoteStyleDto) {
        binding.customHighlight.isVisible = false

        val noteIconStyle = NoteIconStyle(style)

        with(NoteHighlightIcon) {
            if (!bindIcon(
                    noteIconStyle,
                    binding.highlightIconBackground,
                    binding.highlightIconForeground
                )) {
                binding.highlightIcon.isVisible = false
            }
        }
    }

    /**
     * Tints the drawable with the theme's menu icon colour in SRC_IN mode, so the whole shape
     * takes that colour; the !! throws NullPointerException if the drawable cannot be loaded.
     */
    private fun getBitmap(iconId: Int) : Bitmap {
        val colorFilter = PorterDuffColorFilter(
            ContextUtility.obtainStyledColorAttribute(context, R.attr.menuItemIconTintColor),
            PorterDuff.Mode.SRC_IN
        )

        val drawable = ResourcesCompat.getDrawable(context.resources, iconId, context.theme)!!.apply { this.colorFilter = colorFilter }

        return drawable.toBitmap()
    }
}
