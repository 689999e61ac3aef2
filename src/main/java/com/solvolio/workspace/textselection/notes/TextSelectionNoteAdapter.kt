/*
 * Shows the notes attached to a text selection as RecyclerView rows. Each row has a title, a
 * resource preview, an extra-anchor count, rich-text contents, and note and highlight style icons.
 * The adapter inflates one binding per holder, and bind fills it from a TextSelectionNote,
 * building a popup menu whose style actions depend on which icons are visible. The edit actions
 * open other screens through the activity's screen navigator, excluded from history, while
 * deletion passes the note id to the onDeleteNote callback. DiffCallback matches rows by id and
 * compares contents by equality.
 */
package com.solvolio.workspace.textselection.notes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.architecture.popup.PopupAction
import com.solvolio.architecture.popup.PopupMenu
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.NoteTextSelectionBinding
import com.solvolio.data.xamarin.notesapi.v1.models.NoteIndicator
import com.solvolio.data.xamarin.notesapi.v1.models.NoteStyleDto
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyleCategory
import com.solvolio.documents.contracts.highlighting.HighlightingManager
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notestool.HighlightStyleUpdateScreen
import com.solvolio.notestool.IconUpdateScreen
import com.solvolio.notestool.NotesScreen
import com.solvolio.richtext.RichTextToSpannableString
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.LengthUtility

/**
 * onDeleteNote receives the id of the note whose delete action was chosen; the adapter never
 * removes the item itself, so the caller must submit an updated list.
 */
class TextSelectionNoteAdapter(
    private val onDeleteNote: (String) -> Unit
) : ListAdapter<TextSelectionNote, TextSelectionNoteAdapter.NoteViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = NoteTextSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class NoteViewHolder(
        private val binding: NoteTextSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Replaced with a new PopupMenu on every bind, so a recycled holder never keeps actions
         * tied to a previous note's id.
         */
        private lateinit var kebabMenu: PopupMenu

        fun bind(item: TextSelectionNote) {
            val noteIcon = binding.noteIcon
            val highlightIcon = binding.highlightIcon
            // The actions are built inside this lambda and read icon visibility when the lambda
            // runs, so which style actions appear follows the icon state at that time.
            kebabMenu = PopupMenu(emptyList(), context, 200) {
                buildList {
                    // Unlike the other actions, this icon is converted to a bitmap without the
                    // menu tint that getBitmap applies.
                    add(PopupAction(getString(com.solvolio.commonlogos.R.string.text_selection_edit_note), AppCompatResources.getDrawable(context, com.solvolio.commonlogos.R.drawable.ic_edit)?.toBitmap()) {
                        editNote(item.id)
                    })

                    add(
                        PopupAction(
                            getString(R.string.note_delete),
                            getBitmap(com.solvolio.commonlogos.R.drawable.ic_menu_trash)
                        ) {
                            onDeleteNote(item.id)
                        })

                    // Style actions are inserted between the edit and delete actions
                    if (highlightIcon.visibility == View.VISIBLE) {
                        add(
                            1,
                            PopupAction(
                                getString(com.solvolio.commonlogos.R.string.text_selection_edit_highlight_style),
                                getBitmap(highlightIcon)
                            ) {
                                editNoteHighlightStyle(item.id)
                            })
                    }

                    if (noteIcon.visibility == View.VISIBLE) {
                        add(
                            1,
                            PopupAction(
                                getString(com.solvolio.commonlogos.R.string.text_selection_edit_note_style),
                                getBitmap(noteIcon)
                            ) {
                                editNoteStyle(item.id)
                            })
                    }
                }.let { kebabMenu.setActions(it) }
            }

            // Attaches the newly built menu to the kebab button, replacing the handler from the
            // last bind.
            kebabMenu.showOnClicked(binding.kebabMenu)

            binding.referenceTitle.text = item.title
            // INVISIBLE rather than GONE, so a blank title still keeps its space in the layout.
            binding.referenceTitle.visibility =
                if (item.title.isNullOrBlank().not()) View.VISIBLE else View.INVISIBLE
            binding.referenceResource.text = item.resourcePreview
            binding.referenceResource.visibility =
                if (item.resourcePreview.isNullOrBlank().not()) View.VISIBLE else View.GONE
            // Reset first, because a null anchorCount skips the block below and a recycled row
            // could otherwise show a stale count.
            binding.additionalAnchorCount.visibility = View.GONE
            item.anchorCount?.toInt()?.let {
                // The count excludes the first anchor; for example, anchorCount 3 shows 2
                // additional, and anchorCount 1 hides the view.
                binding.additionalAnchorCount.text = getString(com.solvolio.commonlogos.R.string.notes_additional_anchors, it - 1)
                binding.additionalAnchorCount.visibility = if (it == 1) View.GONE else View.VISIBLE
            }
            // When noteContents is null the text is left untouched, but the view is hidden below,
            // so old text from a recycled row is never visible.
            item.noteContents?.let {
                RichTextToSpannableString.spannableStringFromRichText(it).apply {
                    // Non-null contents that convert to an empty string clear the text, yet the
                    // view stays visible because visibility only checks for null.
                    if (this.isNotEmpty()) {
                        binding.noteContents.text = this
                    } else {
                        binding.noteContents.text = null
                    }
                }
            }
            val hasNoteContents = item.noteContents != null
            binding.noteContents.visibility =
                if (hasNoteContents) View.VISIBLE else View.GONE
            binding.headerDivider.visibility =
                if (hasNoteContents) View.VISIBLE else View.GONE
            // Both icons are shown first; setNoteStyle and setNoteHighlightStyle may then hide
            // them again, so this order must be kept.
            if (item.noteStyle != null) {
                noteIcon.visibility = View.VISIBLE
                highlightIcon.visibility = View.VISIBLE
                setNoteStyle(item.noteStyle!!)
                setNoteHighlightStyle(item.noteStyle!!)

                noteIcon.setOnClickListener { editNoteStyle(item.id) }
                highlightIcon.setOnClickListener { editNoteHighlightStyle(item.id) }
            } else {
                noteIcon.visibility = View.GONE
                highlightIcon.visibility = View.GONE
                // customHighlight is hidden here too, since a recycled row may have shown a custom
                // preview.
                binding.customHighlight.visibility = View.GONE
            }

            binding.root.setOnClickListener { editNote(item.id) }
        }

        /**
         * Renders the live icon view into a 24dp square bitmap for the menu, and falls back to a
         * tinted drawable when the view is hidden.
         */
        private fun getBitmap(icon: FrameLayout): Bitmap {
            val iconSizePixels = LengthUtility.scaleDipToPx(24)
            return if (icon.visibility == View.VISIBLE) {
               Bitmap.createScaledBitmap(icon.drawToBitmap(), iconSizePixels, iconSizePixels, true)
            } else {
                getBitmap(com.solvolio.commonlogos.R.drawable.ic_menu_no_notebook)
            }
        }

        /**
         * Each navigation call is a no-op when no screen navigator is returned for the row's
         * activity, because of the safe calls.
         */
        fun editNote(noteId: String) {
            CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(binding.root.context))
                ?.buildNavigation(NotesScreen(noteId))
                ?.excludeFromHistory()
                ?.go()
        }

        fun editNoteStyle(noteId: String) {
            CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(binding.root.context))
                ?.buildNavigation(IconUpdateScreen(noteId, getString(R.string.notes_style_toolbar_title)))
                ?.excludeFromHistory()
                ?.go()
        }

        fun editNoteHighlightStyle(noteId: String) {
            CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(binding.root.context))
                ?.buildNavigation(HighlightStyleUpdateScreen(noteId, getString(R.string.notes_highlight_toolbar_title)))
                ?.excludeFromHistory()
                ?.go()
        }

        /**
         * Loads the indicator background and foreground images, then tints only the background
         * with a multiply filter.
         */
        private fun setNoteStyle(noteStyle: NoteStyleDto) {
            val iconStyle = NoteIconStyle(noteStyle)
            binding.noteIconBackground.setImageResource(iconStyle.indicatorBackground)
            binding.noteIconForeground.setImageResource(iconStyle.indicatorForeground)
            val colorResource = iconStyle.colorResource
            // A zero colour resource or a HIDDEN indicator hides the note icon, which also drops
            // its "edit note style" menu action.
            if (colorResource != 0 && iconStyle.indicator != NoteIndicator.HIDDEN) {
                val color = ContextCompat.getColor(binding.root.context, colorResource)
                binding.noteIconBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            } else {
                binding.noteIcon.visibility = View.GONE
            }
        }

        /**
         * Only a markup style found by path in HighlightingManager with the Custom category gets
         * the rendered preview; a null path, an unknown path or any other category uses the system
         * icon.
         */
        private fun setNoteHighlightStyle(noteStyle: NoteStyleDto) {
            if (noteStyle.markupStyle == null) {
                setSystemHighlightStyle(noteStyle)
                return
            }

            val style = HighlightingManager.getInstance()
                .getStyleByStylePath(noteStyle.markupStyle)

            if (style != null && style.category == VisualMarkupNamedStyleCategory.Custom) {
                setCustomHighlightStyle(style.resourceMarkup)
            } else {
                setSystemHighlightStyle(noteStyle)
            }
        }

        /**
         * The custom preview takes the highlight icon's place, so the icon is hidden and the "edit
         * highlight style" menu action is left out.
         */
        private fun setCustomHighlightStyle(resourceMarkup: ResourceMarkup) {
            binding.highlightIcon.visibility = View.GONE
            binding.customHighlight.visibility = View.VISIBLE
            binding.customHighlight.renderPreview(resourceMarkup)
        }

        private fun setSystemHighlightStyle(noteStyle: NoteStyleDto) {
            binding.customHighlight.visibility = View.GONE
            val iconStyle = NoteIconStyle(noteStyle)

            // bindIcon reports whether it could bind the icon views; when it returns false the
            // highlight icon is hidden.
            val bound = NoteHighlightIcon.bindIcon(
                iconStyle,
                binding.highlightIconBackground,
                binding.highlightIconForeground
            )

            if (!bound) {
                binding.highlightIcon.visibility = View.GONE
            }
        }

        /**
         * Tints the drawable with the theme's menuItemIconTintColor attribute using multiply, then
         * draws it into a bitmap with toBitmap's default size.
         */
        private fun getBitmap(@DrawableRes resource: Int): Bitmap {
            val colorFilter = PorterDuffColorFilter(
                ContextUtility.obtainStyledColorAttribute(
                    context,
                    com.solvolio.commonlogos.R.attr.menuItemIconTintColor
                ),
                PorterDuff.Mode.MULTIPLY
            )
            val drawable = context.resources.getDrawable(resource, context.theme)
            drawable.colorFilter = colorFilter
            return drawable.toBitmap()
        }

        /**
         * Read from the root view each time, so it always reflects the context the holder's views
         * were inflated with.
         */
        private val context: Context get() = binding.root.context
    }

    object DiffCallback : DiffUtil.ItemCallback<TextSelectionNote>() {
        override fun areItemsTheSame(oldItem: TextSelectionNote, newItem: TextSelectionNote): Boolean {
            // Rows count as the same item when the ids match, so an edited note updates in place
            // instead of being removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TextSelectionNote, newItem: TextSelectionNote): Boolean {
            // Any difference found by equals rebinds the row, which also rebuilds its popup menu.
            return oldItem == newItem
        }
    }
}
