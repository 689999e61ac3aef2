/*
 * Drives the formatting toolbar for a rich-text note editor: a tab strip shown above the soft
 * keyboard, with panels for text style, alignment and lists, and media insertion that fill the
 * area the keyboard covered. initialise binds views from the NoteBinding, drops the media tab when
 * the license does not allow it, and wires tab switching. start then registers the keyboard and
 * editor listeners, and stop undoes both and hides everything. When the keyboard opens,
 * showToolbar records the keyboard overlap in editAreaHeight, which every panel later uses as its
 * height. Button clicks go to NotePresenter, and editor style and selection changes come back
 * through updateStyleControlValues, which tints buttons and shows the current font, size and
 * colours.
 */
package com.solvolio.notes.view.edittabs

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.NoteBinding
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.android.view.ViewUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.LogosEditorDisplay
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification
import com.solvolio.notes.model.NoteColorResource
import com.solvolio.notes.model.getAndroidFontNameForSinaiFont
import com.solvolio.notes.view.NoteScrollPositionHelper
import com.solvolio.notes.viewpresenter.NotePresenter
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.android.keyboard.KeyboardChangeListener
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor
import dagger.hilt.android.EntryPointAccessors

/**
 * Manages the note edit tabs shown above the keyboard. The tab content area is sized from the keyboard overlap
 * using constraint sets rather than a fixed size.
 */
class NoteEditTabsViewManager(
    val activity: FragmentActivity,
    private val editNoteBinding: NoteBinding,
    val richTextBodyField: LogosRichTextView,
    val presenter: NotePresenter,
    val noteScrollPositionHelper: NoteScrollPositionHelper
) {

    companion object

    private lateinit var editNoteView: ViewGroup // The root view of the note binding
    /**
     * Every show and hide method clones this layout's current constraints into a fresh
     * ConstraintSet, so each change starts from what is applied now rather than from the inflated
     * layout.
     */
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Scrolled once the toolbar appears, but only when the cursor would otherwise be hidden.
     */
    private lateinit var noteScrollView: NestedScrollView
    /**
     * Tab positions 0 to 3 map to keyboard, style, align/bullet and media; position 3 is absent
     * when media insertion is not unlocked.
     */
    private lateinit var noteEditTabs: TabLayout
    /**
     * Given the keyboard overlap as its height in showToolbar, and set to GONE again in
     * hideToolbar.
     */
    private lateinit var noteEditTabsBodyFiller: View
    private lateinit var doneButton: TextView
    private lateinit var typefaceSelectionButton: Button
    private lateinit var currentTypeface: TextView
    /**
     * Slides in when the typeface button is tapped; its goBack callback slides it out again.
     */
    private lateinit var typefaceSelectionView: TypefaceSelectionView

    /**
     * Character-style controls in the style tab; updateStyleControlValues tints them black when
     * active and gray otherwise.
     */
    private lateinit var boldButton: ImageView
    private lateinit var italicButton: ImageView
    private lateinit var underlineButton: ImageView
    private lateinit var strikeThroughButton: ImageView
    private lateinit var superscriptButton: ImageView
    private lateinit var subscriptButton: ImageView
    private lateinit var clearFormattingButton: ImageView
    private lateinit var textColorBoxImage: ImageView
    private lateinit var backgroundColorBoxImage: ImageView

    /**
     * Paragraph controls in the align/bullet tab; only the alignment and list buttons reflect the
     * current style, and the indent buttons get no tint in this class.
     */
    private lateinit var alignLeftButton: ImageView
    private lateinit var alignCenterButton: ImageView
    private lateinit var alignRightButton: ImageView
    private lateinit var indentDecreaseButton: ImageView
    private lateinit var indentIncreaseButton: ImageView
    private lateinit var bulletsButton: ImageView
    private lateinit var orderedListButton: ImageView

    private lateinit var fontIncreaseButton: ImageView
    private lateinit var fontDecreaseButton: ImageView
    private lateinit var fontSizeText: TextView
    /**
     * Both colour pickers are the same ColorSelectionView type, told apart only by their title and
     * by the parent callback set in attachButtonListeners.
     */
    private lateinit var textColorSelectionView: ColorSelectionView
    private lateinit var textColorSelectionButton: Button
    private lateinit var backgroundColorSelectionView: ColorSelectionView
    private lateinit var backgroundColorSelectionButton: Button

    /**
     * Media tab entries; each forwards to the presenter with the application context.
     */
    private lateinit var cameraView: TextView
    private lateinit var photoLibraryView: TextView

    /**
     * Guards start and stop, so listeners are registered at most once per start and removed only
     * if they were added.
     */
    private var started = false

    /**
     * Keyboard overlap from the last showToolbar. It stays 0 until the keyboard is reported open
     * with a non-zero height, and every panel uses it as its height constraint, so a panel shown
     * before that gets zero height.
     */
    private var editAreaHeight = 0
    /**
     * Kept so stopShowingCurrentStyle removes the same instance that was added; stop only reads it
     * after start has run, so the lateinit is set whenever it is used.
     */
    private lateinit var editorEventListener: LogosEditorDisplay.EditorEventListener

    // When set, the toolbar is not shown as the keyboard opens
    private var doNotShowToolbar = false

    /**
     * Registered in start and removed in stop. Keyboard-closed events are ignored here, so closing
     * the keyboard does not hide the toolbar; only stop does that.
     */
    private val keyboardChangeListener = KeyboardChangeListener { open, keyboardHeight ->
        if (open && !doNotShowToolbar) {
            showToolbar(keyboardHeight)
        }
    }

    /**
     * Must complete before start, stop or updateStyleInformation, because the view fields are
     * lateinit and would throw UninitializedPropertyAccessException otherwise. The
     * formatting-button listeners are wired later, in start.
     */
    suspend fun initialise() {
        editNoteView = editNoteBinding.root
        constraintLayout = editNoteBinding.constraintLayout
        noteScrollView = editNoteBinding.noteScrollView
        noteEditTabs = editNoteBinding.noteEditTabs
        noteEditTabsBodyFiller = editNoteBinding.noteEditTabsBodyFiller
        doneButton = editNoteBinding.doneButton
        typefaceSelectionButton = editNoteBinding.noteEditFontStyleTab.notesEditTypeface
        currentTypeface = editNoteBinding.noteEditFontStyleTab.notesTypefaceName
        typefaceSelectionView = editNoteBinding.noteEditTypefaceSelection.textFontSelectionView
        boldButton = editNoteBinding.noteEditFontStyleTab.notesEditBold
        italicButton = editNoteBinding.noteEditFontStyleTab.notesEditItalic
        underlineButton = editNoteBinding.noteEditFontStyleTab.notesEditUnderline
        strikeThroughButton = editNoteBinding.noteEditFontStyleTab.notesEditStrikeThrough
        superscriptButton = editNoteBinding.noteEditFontStyleTab.notesEditSuperscript
        subscriptButton = editNoteBinding.noteEditFontStyleTab.notesEditSubscript
        clearFormattingButton = editNoteBinding.noteEditFontStyleTab.notesClearFormatting
        textColorBoxImage = editNoteBinding.noteEditFontStyleTab.notesEditTextColorBox
        backgroundColorBoxImage = editNoteBinding.noteEditFontStyleTab.notesEditBackgroundColorBox

        alignLeftButton = editNoteBinding.noteEditAlignBulletTab.notesEditAlignLeft
        alignCenterButton = editNoteBinding.noteEditAlignBulletTab.notesEditAlignCenter
        alignRightButton = editNoteBinding.noteEditAlignBulletTab.notesEditAlignRight
        indentIncreaseButton = editNoteBinding.noteEditAlignBulletTab.notesEditIndentIncrease
        indentDecreaseButton = editNoteBinding.noteEditAlignBulletTab.notesEditIndentDecrease
        bulletsButton = editNoteBinding.noteEditAlignBulletTab.notesEditBullets
        orderedListButton = editNoteBinding.noteEditAlignBulletTab.notesEditOrderedList

        fontSizeText = editNoteBinding.noteEditFontStyleTab.notesFontSize
        fontDecreaseButton = editNoteBinding.noteEditFontStyleTab.notesFontMinus
        fontIncreaseButton = editNoteBinding.noteEditFontStyleTab.notesFontPlus
        textColorSelectionButton = editNoteBinding.noteEditFontStyleTab.notesEditTextColor
        textColorSelectionView = editNoteBinding.noteEditTextColorSelection.textColorSelectionView
        backgroundColorSelectionButton = editNoteBinding.noteEditFontStyleTab.notesEditBackgroundColor
        backgroundColorSelectionView = editNoteBinding.noteEditBackgroundColorSelection.textColorSelectionView

        cameraView = editNoteBinding.noteEditImageTab.notesEditOpenCamera
        photoLibraryView = editNoteBinding.noteEditImageTab.notesEditOpenPhotoLibrary

        doneButton.setOnClickListener {
            presenter.editDoneRequested()
        }

        // The license manager is fetched through a Hilt entry point on the application context
        // rather than passed in.
        val licenseManager =
            EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                ResourceDisplayServices::class.java
            ).licenseManager()
        val insertMediaUnlocked = licenseManager.isNotesInsertMediaUnlocked()

        // If the user is not "unlocked" for media
        if (!insertMediaUnlocked) {
            // Remove the photo editor tab if it was not already removed
            if (noteEditTabs.tabCount > 0) {
                if (3 < noteEditTabs.tabCount) {
                    noteEditTabs.removeTabAt(3)
                }
            }
        }

        // TabLayout calls onTabUnselected for the old tab before onTabSelected for the new one.
        // Moving from tab 0 to tab 1 therefore hides the keyboard and then shows the style panel
        // in the space it covered.
        noteEditTabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        showKeyboard()
                    }
                    1 -> {
                        showStyleTab()
                    }
                    2 -> {
                        showAlignBulletTab()
                    }
                    3 -> {
                        showCameraTab()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        hideKeyboard()
                    }
                    1 -> {
                        // Leaving the style tab also slides away any typeface or colour picker
                        // opened from it, so none stays over another tab.
                        hideStyleTab()
                        hideEditTypeface()
                        hideEditTextColor()
                        hideEditBackgroundColor()
                    }
                    2 -> {
                        hideAlignBulletTab()
                    }
                    3 -> {
                        hideCameraTab()
                    }
                }
            }

            // Reselecting does nothing, so tapping the keyboard tab while it is already selected
            // does not reopen a dismissed keyboard.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        textColorSelectionView.setTitle(R.string.notes_edit_tabs_text_color)
        backgroundColorSelectionView.setTitle(R.string.notes_edit_tabs_background_color)

        // These buttons only open the pickers; picking a value is handled by the parent callbacks
        // set in attachButtonListeners.
        typefaceSelectionButton.setOnClickListener {
            showEditTypeface()
        }

        textColorSelectionButton.setOnClickListener {
            showEditTextColor()
        }

        backgroundColorSelectionButton.setOnClickListener {
            showEditBackgroundColor()
        }
    }

    private fun showToolbar(keyboardHeight: Int) {
        // Sizes the tabs and the filler to sit above the keyboard, then scrolls so a hidden cursor becomes visible.

        if (keyboardHeight == 0) {
            Log.i("NoteEditTabsView", "showToolbar called before keyboard height known")
            return
        }

        // Measured against the root view, this overlap sizes the filler and all panels, while
        // keyboardHeight sizes only the tab strip.
        editAreaHeight = KeyboardChangeMonitor.getKeyboardOverlap(editNoteView)

        noteEditTabs.visibility = View.VISIBLE
        val toolbarLayoutParams = noteEditTabs.layoutParams
        // The strip takes a fifth of the keyboard height with integer division, so a 904 px
        // keyboard gives a 180 px strip.
        toolbarLayoutParams.height = keyboardHeight / 5
        noteEditTabs.layoutParams = toolbarLayoutParams

        noteEditTabsBodyFiller.visibility = View.VISIBLE
        val fillerLayoutParams = noteEditTabsBodyFiller.layoutParams
        fillerLayoutParams.height = editAreaHeight
        noteEditTabsBodyFiller.layoutParams = fillerLayoutParams

        doneButton.visibility = View.VISIBLE
        // Scrolling waits for the next pre-draw so the new strip and filler heights are laid out
        // before the cursor check and the scroll target are computed.
        noteScrollView.doOnPreDraw {
            if (noteScrollPositionHelper.isCursorHidden()) {
                noteScrollView.smoothScrollTo(0, noteScrollPositionHelper.getPositionToScrollTo())
            }
        }
    }

    /**
     * doNotShowToolbar is updated on every call, even when already started, so the next keyboard
     * open follows the latest value. The setup inside the guard runs once per start/stop cycle.
     */
    fun start(doNotShowToolbar: Boolean) {
        this.doNotShowToolbar = doNotShowToolbar
        if (!started) {
            attachButtonListeners()
            startShowingCurrentStyle()
            KeyboardChangeMonitor.addKeyboardChangeListener(keyboardChangeListener)
            // Selecting tab 0 returns the strip to the keyboard tab. showKeyboard is also called
            // directly, because selecting a tab that is already selected raises onTabReselected,
            // which does nothing here.
            noteEditTabs.getTabAt(0)?.select()
            showKeyboard()
            started = true
        }
    }

    /**
     * Hides the keyboard, every panel and picker, and the toolbar, then unregisters the keyboard
     * listener. A later start repeats its full setup, and attachButtonListeners then replaces the
     * earlier click listeners rather than adding more.
     */
    fun stop() {
        if (started) {
            stopShowingCurrentStyle()
            hideKeyboard()
            hideEditTypeface()
            hideEditTextColor()
            hideEditBackgroundColor()
            hideStyleTab()
            hideAlignBulletTab()
            hideCameraTab()
            hideToolbar()
            KeyboardChangeMonitor.removeKeyboardChangeListener(keyboardChangeListener)
            started = false
        }
    }

    /**
     * Reads the editor's current styles directly, for callers that need the controls refreshed
     * outside the editor's style and selection events.
     */
    fun updateStyleInformation() {
        val styles = richTextBodyField.editorDisplay.styles
        updateStyleControlValues(styles)
    }

    private fun showKeyboard() {
        ViewUtility.showIme(richTextBodyField)
    }

    private fun hideKeyboard() {
        ViewUtility.hideIme(richTextBodyField)
    }

    private fun hideToolbar() {
        Log.d("NoteEditTabsView", "hideToolbar")
        noteEditTabs.visibility = View.GONE
        noteEditTabsBodyFiller.visibility = View.GONE
        doneButton.visibility = View.GONE
    }

    /**
     * Each show method pins its panel to editAreaHeight and makes it VISIBLE.
     * beginDelayedTransition on the panel root comes before applyTo so the change is animated
     * rather than applied at once.
     */
    private fun showStyleTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.constrainHeight(R.id.note_edit_font_style_tab, editAreaHeight)
        constraintSet.setVisibility(R.id.note_edit_font_style_tab, ConstraintSet.VISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditFontStyleTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the panel still takes part in layout and only its
     * visibility changes.
     */
    private fun hideStyleTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.setVisibility(R.id.note_edit_font_style_tab, ConstraintSet.INVISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditFontStyleTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun showAlignBulletTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.constrainHeight(R.id.note_edit_align_bullet_tab, editAreaHeight)
        constraintSet.setVisibility(R.id.note_edit_align_bullet_tab, ConstraintSet.VISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditAlignBulletTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun hideAlignBulletTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.setVisibility(R.id.note_edit_align_bullet_tab, ConstraintSet.INVISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditAlignBulletTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun showCameraTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.constrainHeight(R.id.note_edit_image_tab, editAreaHeight)
        constraintSet.setVisibility(R.id.note_edit_image_tab, ConstraintSet.VISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditImageTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun hideCameraTab() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.setVisibility(R.id.note_edit_image_tab, ConstraintSet.INVISIBLE)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditImageTab.root)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * A picker is shown by tying its START edge to the parent's START, so it lies over the parent.
     * Hiding ties START to the parent's END, placing the picker just past the right edge, and the
     * transition animates the slide between the two.
     */
    private fun showEditTypeface() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_typeface_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditTypefaceSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun hideEditTypeface() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_typeface_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditTypefaceSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun showEditTextColor() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_text_color_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditTextColorSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun hideEditTextColor() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_text_color_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditTextColorSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun showEditBackgroundColor() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_background_color_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditBackgroundColorSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    private fun hideEditBackgroundColor() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.note_edit_background_color_selection, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        TransitionManager.beginDelayedTransition(editNoteBinding.noteEditBackgroundColorSelection.root)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Both media actions give the presenter the application context rather than the activity.
     */
    private fun openCamera() {
        presenter.openCamera(activity.applicationContext)
    }

    private fun openPhotoLibrary() {
        presenter.openPhotoLibrary(activity.applicationContext)
    }

    /**
     * Each formatting button only forwards to the presenter; button tints change only through
     * updateStyleControlValues, not here.
     */
    private fun attachButtonListeners() {
        boldButton.setOnClickListener {
            presenter.styleBoldSelected()
        }

        italicButton.setOnClickListener {
            presenter.styleItalicSelected()
        }

        underlineButton.setOnClickListener {
            presenter.styleUnderlineSelected()
        }

        strikeThroughButton.setOnClickListener {
            presenter.styleStrikeThroughSelected()
        }

        superscriptButton.setOnClickListener {
            presenter.styleSuperscriptSelected()
        }

        subscriptButton.setOnClickListener {
            presenter.styleSubscriptSelected()
        }

        clearFormattingButton.setOnClickListener {
            presenter.styleClearFormattingSelected()
        }

        alignLeftButton.setOnClickListener {
            presenter.alignLeftSelected()
        }

        alignCenterButton.setOnClickListener {
            presenter.alignCenterSelected()
        }

        alignRightButton.setOnClickListener {
            presenter.alignRightSelected()
        }

        indentIncreaseButton.setOnClickListener {
            presenter.indentIncreaseSelected()
        }

        indentDecreaseButton.setOnClickListener {
            presenter.indentDecreaseSelected()
        }

        bulletsButton.setOnClickListener {
            presenter.bulletsSelected()
        }

        orderedListButton.setOnClickListener {
            presenter.orderedListSelected()
        }

        fontIncreaseButton.setOnClickListener {
            presenter.fontIncreaseSelected()
        }

        fontDecreaseButton.setOnClickListener {
            presenter.fontDecreaseSelected()
        }

        // Picking a typeface leaves the picker open; only goBack or leaving the style tab slides
        // it away.
        typefaceSelectionView.typefaceSelectionParent = (object : TypefaceSelectionView.ITypefaceSelectionParent {
            override fun onTypefaceClick(typeface: FontManager.StockFontFace) {
                presenter.typefaceSelected(typeface)
            }

            override fun goBack() {
                hideEditTypeface()
            }
        })

        textColorSelectionView.textColorSelectionParent = (object : ColorSelectionView.ITextColorSelectionParent {
            // The picker maps the chosen resource to a colour int, and that int is what the
            // presenter receives.
            override fun onColorClick(noteColorResource: NoteColorResource) {
                val textColorBeingSelected = textColorSelectionView.getColorForNoteColorResource(noteColorResource)
                presenter.textColorSelected(textColorBeingSelected)
            }

            override fun goBack() {
                hideEditTextColor()
            }
        })

        backgroundColorSelectionView.textColorSelectionParent = (object : ColorSelectionView.ITextColorSelectionParent {
            override fun onColorClick(noteColorResource: NoteColorResource) {
                val backgroundColorBeingSelected =
                    backgroundColorSelectionView.getColorForNoteColorResource(noteColorResource)
                presenter.backgroundColorSelected(backgroundColorBeingSelected)
            }

            override fun goBack() {
                hideEditBackgroundColor()
            }
        })

        cameraView.setOnClickListener {
            openCamera()
        }

        photoLibraryView.setOnClickListener {
            openPhotoLibrary()
        }
    }

    /**
     * Only style and selection changes refresh the controls; content, cursor and undo/redo events
     * are ignored.
     */
    private fun startShowingCurrentStyle() {
        editorEventListener = object : LogosEditorDisplay.EditorEventListener {
            override fun onStyleValuesChanged(display: LogosEditorDisplay) {
                updateStyleControlValues(display.styles)
            }

            override fun onSelectionChanged(display: LogosEditorDisplay) {
                updateStyleControlValues(display.styles)
            }

            override fun onContentChanged(display: LogosEditorDisplay) {
            }

            override fun onCursorChanged(display: LogosEditorDisplay) {
            }

            override fun onUndoRedoChanged(display: LogosEditorDisplay) {
            }
        }

        richTextBodyField.editorDisplay.addEditorListener(editorEventListener)
    }

    private fun stopShowingCurrentStyle() {
        richTextBodyField.editorDisplay.removeEditorListener(editorEventListener)
    }

    /**
     * Turns one style snapshot into control state: the typeface name, black or gray button tints,
     * the font size text, and both colour swatches and pickers.
     */
    private fun updateStyleControlValues(styles: SinaiEditorStyleSpecification) {
        val androidFontNameForSinaiFont = getAndroidFontNameForSinaiFont(styles.font)

        // A font with no Android name mapping yields null, which is shown as blank text.
        currentTypeface.text = androidFontNameForSinaiFont ?: ""

        boldButton.setColorFilter(if (styles.isBold) Color.BLACK else Color.GRAY)
        italicButton.setColorFilter(if (styles.isItalic) Color.BLACK else Color.GRAY)
        underlineButton.setColorFilter(if (styles.isUnderline) Color.BLACK else Color.GRAY)
        strikeThroughButton.setColorFilter(if (styles.isStrikethrough) Color.BLACK else Color.GRAY)
        superscriptButton.setColorFilter(if (styles.isSuperscript) Color.BLACK else Color.GRAY)
        subscriptButton.setColorFilter(if (styles.isSubscript) Color.BLACK else Color.GRAY)
        clearFormattingButton.setColorFilter(if (styles.isSubscript) Color.BLACK else Color.GRAY)

        // Each of these buttons compares one enum value, so at most one alignment button is black,
        // and at most one of bullets or numbered list is black.
        alignLeftButton.setColorFilter(if (styles.paragraphAlignment == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left) Color.BLACK else Color.GRAY)
        alignCenterButton.setColorFilter(if (styles.paragraphAlignment == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center) Color.BLACK else Color.GRAY)
        alignRightButton.setColorFilter(if (styles.paragraphAlignment == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right) Color.BLACK else Color.GRAY)
        bulletsButton.setColorFilter(if (styles.paragraphListStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted) Color.BLACK else Color.GRAY)
        orderedListButton.setColorFilter(if (styles.paragraphListStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered) Color.BLACK else Color.GRAY)

        fontSizeText.text = styles.fontSize.toString()

        // A style with no explicit font colour is shown as black, and one with no background
        // colour as white, so each swatch always has a colour.
        val fontColor = if (styles.hasFontColor()) styles.fontColor else Color.BLACK

        // If the colour matches no palette entry, the picker's current colour is not updated,
        // while the swatch below still shows the exact colour.
        val textColorNoteResource = textColorSelectionView.getNoteColorResourceForColor(fontColor)
        if (textColorNoteResource != null)
            textColorSelectionView.updateCurrentColor(textColorNoteResource)
        // MULTIPLY tints the swatch image by the colour, so white areas of the image take on the
        // colour fully.
        textColorBoxImage.setColorFilter(fontColor, PorterDuff.Mode.MULTIPLY)

        val backgroundColor = if (styles.hasBackgroundColor()) styles.backgroundColor else Color.WHITE
        val backgroundColorResource = backgroundColorSelectionView.getNoteColorResourceForColor(backgroundColor)
        if (backgroundColorResource != null) {
            backgroundColorSelectionView.updateCurrentColor(backgroundColorResource)
        }

        backgroundColorBoxImage.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY)
    }
}
