package com.solvolio.notes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.NoteColorResource
import com.solvolio.notes.model.NoteIcon
import com.solvolio.notes.model.NoteIconResource
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.viewinterface.IColorClickListener
import com.solvolio.notes.viewinterface.IIconClickListener
import com.solvolio.notes.viewinterface.INoteStyle
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.IconPresenter
import com.solvolio.notestool.IconUpdateScreen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A fragment for updating the style of a Note. We use this fragment to show
 * the color palette that user can pick from.
 *
 */
@AndroidEntryPoint
class NoteStyleFragment : Hilt_NoteStyleFragment(), IColorClickListener, IIconClickListener,
    INoteStyle {
    private lateinit var noteId: String
    private lateinit var fragmentTitle: String

    // The color grid displays the background color of the icons.
    private lateinit var iconColorGrid: GridView
    private lateinit var colorAdapter: IconColorAdapter

    // The icon grid displays the notetype or custom icon shapes.
    private lateinit var iconGrid: GridView
    private lateinit var iconAdapter: IconShapeAdapter

    private lateinit var toolbar: Toolbar
    private lateinit var presenter: IconPresenter

    /** The NoteIndicator that the note was initialized with.  */
    private lateinit var initialNoteIndicator: NoteIndicator

    /** The NoteColor that the note was initialized with.  */
    private lateinit var initialNoteColor: NoteColor

    /** The updated note indicator after user has chosen an icon.  */
    private lateinit var newNoteIndicator: NoteIndicator

    /** The updated note color after user has chosen a color or the Default/Auto color.  */
    private lateinit var newNoteColor: NoteColor

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.note_icon_styles, container, false)
        presenter = IconPresenter(this)
        val screen = IconUpdateScreen.fromArgs(requireArguments())
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { goToPreviousScreen() }
        workspaceController.attachTapGestureListeners(view, toolbar)
        noteId = screen.noteId
        fragmentTitle = screen.fragmentTitle
        setUpToolbar(fragmentTitle)
        iconGrid = view.findViewById(R.id.icon_grid)
        iconColorGrid = view.findViewById(R.id.icon_color_grid)

        // Get the note style type for the icons and bring up the color palette.
        presenter.loadNote(noteId)

        return view
    }

    /**
     * Colour clicks come only from colorAdapter, which is built in setUpStyle, so both adapters
     * exist by the time this runs.
     */
    override fun onColorClick(noteColorResource: NoteColorResource) {
        colorAdapter.setBackgroundSelected(noteColorResource)
        // Icons are redrawn so their foreground stays readable on the newly chosen background.
        val useLightForegroundColor =
            NoteIcon.useLightForegroundColor(noteColorResource.noteColor)
        iconAdapter.changeIconColor(noteColorResource.colorResource, useLightForegroundColor)
        newNoteColor = noteColorResource.noteColor
    }

    override fun onIconClicked(noteiconResource: NoteIconResource) {
        iconAdapter.setBackgroundSelected(noteiconResource)
        newNoteIndicator = noteiconResource.noteIndicator
    }

    /** Set up the fragment style and color and add the colors to the adapter  */
    override fun setUpStyle(noteIconStyle: NoteIconStyle) {
        // Create the color palette for the note.
        val colorResources = NoteIcon.getColorResourcesInShadeOrder()
        colorAdapter = IconColorAdapter(colorResources, this)
        colorAdapter.setBackgroundSelected(noteIconStyle.color)
        iconColorGrid.adapter = colorAdapter

        // Create the icon shapes for the note.
        val iconResources = NoteIcon.getIndicatorIconResources(
            noteIconStyle.color
        )
        iconAdapter = IconShapeAdapter(iconResources, this)
        // Marks the note's current shape as selected; icon colours start from the note's current
        // colour.
        iconAdapter.setNoteIcon(noteIconStyle.indicator)
        iconGrid.adapter = iconAdapter
        initialNoteIndicator = noteIconStyle.indicator
        initialNoteColor = noteIconStyle.color
        newNoteIndicator = initialNoteIndicator
        newNoteColor = initialNoteColor
    }

    /** Navigate to the previous screen.  */
    private fun goToPreviousScreen() {
        val parentFragment = parentFragment
        // Inside a notes parent the screen is a modal, so the parent closes it instead of the
        // navigator going back.
        if (parentFragment is INotesParentFragment) {
            parentFragment.closeModal()
            return
        }
        screenNavigator.goBack()
    }

    /** Setup style-related toolbar features.  */
    private fun setUpToolbar(title: String) {
        toolbar.title = title
        val menu = toolbar.menu
        // Cleared first so the toolbar holds only this menu's items.
        menu.clear()
        val menuInflater = MenuInflater(context)
        menuInflater.inflate(R.menu.set_note_icon_toolbar, menu)
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.note_style_done) {
                    goBackWithNewStyle()
                }
                // Every menu click is reported as handled, not only the done item.
                true
            }
    }

    /**
     * If style hasn't been changed, navigate to previous screen. Otherwise, update the note style
     * and navigate to the previous screen.
     */
    private fun goBackWithNewStyle() {
        // setUpStyle seeds the new values from the initial ones, so tapping done without any click
        // returns here unchanged. It must have run before done is tapped, since these fields are
        // lateinit.
        if (initialNoteIndicator == newNoteIndicator && initialNoteColor == newNoteColor) {
            goToPreviousScreen()
            return
        }
        val parentFragment = parentFragment
        // When hosted in a notes parent, the new style is handed to the parent and this fragment
        // does not navigate back itself.
        if (parentFragment is INotesParentFragment) {
            parentFragment.newNoteIconStyle(newNoteIndicator, newNoteColor)
            return
        }
        // The update is started before navigating back; cancelJobs in onDestroy may still stop it
        // if the fragment is destroyed first.
        presenter.updateNoteIconStyle(noteId, newNoteIndicator, newNoteColor)
        goToPreviousScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Presenter jobs are cancelled only here, not when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            presenter.cancelJobs()
        }
    }

    companion object {
        fun newInstance(
            noteId: String?,
            fragmentTitle: String,
            sectionId: String? = null
        ): NoteStyleFragment {
            val fragment = NoteStyleFragment()
            fragment.arguments = createArgs(
                noteId,
                fragmentTitle, sectionId
            )
            return fragment
        }

        /**
         * Creates the argument Bundle for this fragment.
         *
         * @param noteId        the note id.
         * @param fragmentTitle the title to display on the fragment.
         *
         * @return a Bundle with the needed arguments.
         */
        fun createArgs(noteId: String?, fragmentTitle: String, sectionId: String?): Bundle {
            // A null note id is stored as an empty string.
            val screen = IconUpdateScreen(noteId ?: "", fragmentTitle)
            val args = screen.args
            sectionId?.let {
                // The section id is only added when given; otherwise the bundle holds just the
                // screen arguments.
                args.putString("SectionId", it)
            }
            return args
        }
    }
}
