/*
 * Lets the user pick a highlight style from an expandable list of palette groups, then creates a
 * highlight, updates a note's highlight style, or closes unchanged. onCreateView reads the screen
 * arguments, builds the toolbar and list, and asks the presenter to load the note. The presenter
 * calls back setUpStyle, which records the starting style, checks it, expands its palette and
 * scrolls to it. List clicks update the pending style, and the toolbar's Done item hands it to
 * goBackWithNewHighlight. setUpStyle must run before Done, since the unchanged-style check reads
 * the lateinit values it sets.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.documents.contracts.highlighting.HighlightingManager
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.viewinterface.IHighlightStyle
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.HighlightStylePresenter
import com.solvolio.notestool.HighlightStyleScreen
import com.solvolio.notestool.HighlightStyleUpdateScreen
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HighlightStyleFragment : Hilt_HighlightStyleFragment(), IHighlightStyle {

    /**
     * Hilt injects these before onCreate runs, so the presenter can be built from
     * highlightNotebookManager there.
     */
    @Inject lateinit var workspaceController: WorkspaceController

    // Helpers

    @Inject lateinit var screenNavigator: ScreenNavigator

    @Inject lateinit var highlightNotebookManager: HighlightNotebookManager

    // Properties

    private lateinit var noteId: String
    private lateinit var fragmentTitle: String
    /**
     * initialStyle and initialHighlightStyle are set once in setUpStyle; the new* pair starts
     * equal to them and diverges only through list clicks and goBackWithNewHighlight.
     */
    private lateinit var initialStyle: String
    private lateinit var newStyle: String
    private lateinit var initialHighlightStyle: NoteHighlight
    private lateinit var newHighlightStyle: NoteHighlight

    /**
     * A non-null reference comes only from a Reference screen and takes precedence over every
     * other branch in goBackWithNewHighlight.
     */
    private var reference: String? = null
    private var resourceId = ""
    private var resourceVersion = ""
    /**
     * -1 means no text range was supplied; any other length selects the create-from-range branch,
     * and the same test is passed to loadNote as a flag.
     */
    private var textRangeLength = -1
    private var textRangeOffset = -1
    private var noteIconStyle: NoteIconStyle? = null
    /**
     * Last clicked style; while it stays null, goBackWithNewHighlight keeps the initial highlight
     * kind.
     */
    private var newVisualMarkupStyle: VisualMarkupNamedStyle? = null

    // Views

    private lateinit var toolbar: Toolbar
    private lateinit var expandableListView: ExpandableListView
    private lateinit var expandableListAdapter: ExpandableListAdapter
    private lateinit var presenter: HighlightStylePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate so it already exists when onCreateView calls loadNote; the fragment is
        // passed in as the view the presenter reports back to.
        presenter = HighlightStylePresenter(this, highlightNotebookManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CrashUtility.logMessage("HighlightStyleFragment", "highlightstylefragment_oncreateview")
        val viewRoot = inflater.inflate(R.layout.note_highlight_style, container, false)

        // Get arguments

        val args = requireArguments()
        // Both parsers read the same bundle, and either may be null; without an update screen the
        // note id is empty and the title falls back to the string resource.
        val highlightUpdateScreen = HighlightStyleUpdateScreen.fromArgsOrNull(args)
        val highlightCreateScreen = HighlightStyleScreen.fromArgsOrNull(args)

        // Set up UI

        toolbar = viewRoot.findViewById(R.id.toolbar)
        // The navigation icon closes with highlightCreated false.
        toolbar.setNavigationOnClickListener { dismissModal(false) }
        workspaceController.attachTapGestureListeners(toolbar)

        // Process arguments

        noteId = highlightUpdateScreen?.noteId.orEmpty()
        fragmentTitle = highlightUpdateScreen?.fragmentTitle
            ?: getString(R.string.notes_highlight_toolbar_title)

        // A Reference screen sets only reference; a Range screen fills the resource and range
        // fields; null leaves the defaults, so the update-note path is used.
        when (highlightCreateScreen) {
            is HighlightStyleScreen.Reference -> {
                reference = highlightCreateScreen.reference
            }
            is HighlightStyleScreen.Range -> {
                resourceId = highlightCreateScreen.resourceId.orEmpty()
                resourceVersion = highlightCreateScreen.version.orEmpty()
                textRangeLength = highlightCreateScreen.length
                textRangeOffset = highlightCreateScreen.offset
            }
            null -> {}
        }

        setUpToolbar(fragmentTitle)

        expandableListAdapter = ExpandableListAdapter(requireContext())
        // The adapter gets both the palette list and the palette map through two setPalettes
        // overloads.
        expandableListAdapter.setPalettes(NoteHighlightIcon.getPalettes(requireContext()))
        expandableListAdapter.setPalettes(NoteHighlightIcon.getPaletteMap(requireContext()))

        // Set up expandable list view

        expandableListView = viewRoot.findViewById(R.id.highlight_list_expand)
        expandableListView.setAdapter(expandableListAdapter)

        // The clicked child may be null. Then the check mark and newStyle stay as they were, but
        // newVisualMarkupStyle is still set to null. Returning true consumes the click.
        expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val noteIcon = expandableListAdapter.getChild(groupPosition, childPosition)

            if (noteIcon != null) {
                expandableListAdapter.setCheckMark(noteIcon)
                this.newStyle = noteIcon.stylePath
            }
            newVisualMarkupStyle = noteIcon

            true
        }


        // Set up presenter
        presenter.loadNote(noteId, textRangeLength != -1)

        return viewRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter jobs are cancelled with the fragment itself, not with its view.
        presenter.cancelJobs()
    }

    /**
     * Presenter callback once the note's current style is known. Setting new* equal to initial*
     * lets Done with no selection fall into the unchanged branch.
     */
    override fun setUpStyle(noteIconStyle: NoteIconStyle) {
        this.noteIconStyle = noteIconStyle
        expandableListAdapter.setCheckMark(noteIconStyle, requireContext())
        expandableListAdapter.setNoteIconStyle(noteIconStyle)
        initialStyle = noteIconStyle.markupStyle
        newStyle = initialStyle
        initialHighlightStyle = noteIconStyle.highlight
        newHighlightStyle = initialHighlightStyle


        // getPalettePosition never reports group 0, so a style in group 0, or one not found,
        // expands nothing.
        val position = getPalettePosition(noteIconStyle)
        if (position != 0)
            expandItem(position)

        var scrollPosition = getScrollPosition(noteIconStyle.markupStyle)
        // Only rows past 3 are scrolled to. Backing off by 2 leaves two rows above the target; for
        // example, 6 scrolls to 4.
        if (scrollPosition > 3)
        {
            scrollPosition -= 2
            smoothScrollToPositionFromTop(scrollPosition)
        }

    }

    override fun expandItem(index: Int) {
        expandableListView.expandGroup(index)
    }

    /**
     * Inside an INotesParentFragment the parent closes the modal and the flag is dropped.
     * Otherwise the flag is posted as the result before navigating back.
     */
    override fun dismissModal(highlightCreated: Boolean) {
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).closeModal()
        } else {
            screenNavigator.goBackWithResult(highlightCreated)
            screenNavigator.goBack()
        }
    }

    // Private Methods

    private fun setUpToolbar(title: String) {
        toolbar.title = title
        val menu = toolbar.menu
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        menu.clear()
        val menuInflater = MenuInflater(context)
        menuInflater.inflate(R.menu.set_note_icon_toolbar, menu)

        // Every menu click is consumed, but only the Done item acts.
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.note_style_done) {
                goBackWithNewHighlight()
            }

            true
        }
    }

    private fun goBackWithNewHighlight() {

        CrashUtility.logMessage("HighlightStyleFragment", "highlightstylefragment_gobackwithnewhighlight_start")

        // An internal highlight or no-highlight style is stored as a highlight kind with an empty
        // style path. Any other selection is custom and keeps the path set by the click.
        if (newVisualMarkupStyle != null) {

            if (VisualMarkupInternalStyle.isInternalHighlightStyle(newVisualMarkupStyle!!)) {
                newHighlightStyle = NoteHighlight.highlight
                newStyle = ""
            } else if (VisualMarkupInternalStyle.isInternalNoHighlightStyle(newVisualMarkupStyle!!)) {
                newHighlightStyle = NoteHighlight.none
                newStyle = ""
            } else {
                newHighlightStyle = NoteHighlight.custom
            }
        }
        when {
            reference != null -> {
                HighlightingManager.getInstance().setActiveMarkupStylePath(newStyle)
                presenter.createHighlightForReference(reference!!, newStyle, newVisualMarkupStyle)
            }
            textRangeLength != -1 -> {
                HighlightingManager.getInstance().setActiveMarkupStylePath(newStyle)
                presenter.createHighlight(resourceId, resourceVersion, textRangeLength, textRangeOffset, newStyle, newHighlightStyle)
            }
            initialStyle == newStyle && initialHighlightStyle == newHighlightStyle -> dismissModal(true)
            else -> {
                HighlightingManager.getInstance().setActiveMarkupStylePath(newStyle)
                // With an INotesParentFragment parent, the new style goes to the parent and
                // nothing is dismissed here. Otherwise the presenter saves it and the modal closes
                // with true.
                if (parentFragment is INotesParentFragment) {
                    (parentFragment as? INotesParentFragment)?.newNoteHighlightStyle(newStyle, newHighlightStyle)
                } else {
                    presenter.updateNoteHighlightStyle(noteId, newStyle, newHighlightStyle)
                    dismissModal(true)
                }

            }
        }
        CrashUtility.logMessage("HighlightStyleFragment", "highlightstylefragment_gobackwithnewhighlight_end")
    }

    /**
     * Returns 0 when the style is in group 0 or is not found. Otherwise it counts one row per
     * group header plus one per child of each expanded group, up to the match. Example: groups 0
     * and 1 collapsed (2 rows), group 2 expanded with the style as its third child gives 2 + 1 + 3
     * = 6.
     */
    private fun getScrollPosition(style: String?): Int {

        val group: String = expandableListAdapter.getGroup(0)
        val markupStyle = NoteHighlightIcon.getMarkupStyle(group, requireContext())
        for (noteIcon in markupStyle) {
            if (noteIcon.stylePath == style)
                return 0
        }

        val count = expandableListAdapter.groupCount
        var scrollPosition = 0
        for (groupPosition in 0 until count) {

            scrollPosition++
            if (expandableListView.isGroupExpanded(groupPosition)) {
                val visualMarkupPaletteGroup: String = expandableListAdapter.getGroup(groupPosition)
                val visualMarkupStyles = NoteHighlightIcon.getMarkupStyle(visualMarkupPaletteGroup, requireContext())
                for (visualMarkup in visualMarkupStyles) {
                    scrollPosition++
                    if (visualMarkup.stylePath == style)
                        return scrollPosition
                }
            }
        }
        return 0
    }

    /**
     * Matches by plain title against the note's resolved highlight style, searching from group 1.
     * Returns the first matching group, or 0 when none matches.
     */
    private fun getPalettePosition(noteIconStyle: NoteIconStyle): Int {

        val highlightStyle = NoteHighlightIcon.getHighlightStyle(requireContext(), noteIconStyle)
        val count = expandableListAdapter.groupCount
        for (groupPosition in 1 until count) {
            val visualMarkupPaletteGroup: String = expandableListAdapter.getGroup(groupPosition)

            val markupStyles = NoteHighlightIcon.getMarkupStyle(visualMarkupPaletteGroup, requireContext())
            for (visualMarkup in markupStyles) {
                val plainTitle = visualMarkup.getPlainTitle(context)
                if (plainTitle == highlightStyle?.getPlainTitle(context))
                    return groupPosition
            }
        }
        return 0
    }

    private fun smoothScrollToPositionFromTop(position: Int) {
        // Both posts run in order on the main thread after the current work finishes, so after
        // setUpStyle returns. The smooth scroll starts first, then setSelection places the row.
        Handler(Looper.getMainLooper()).post{
            expandableListView.smoothScrollToPositionFromTop(position, 0, 0)
        }
        Handler(Looper.getMainLooper()).post{
            expandableListView.setSelection(position)
        }
    }

    companion object {
        /**
         * A null note id becomes empty. The bundle is an update-screen bundle, so onCreateView
         * always takes the update path for it. SectionId is added only when given.
         */
        fun createArgs(noteId: String?, fragmentTitle: String?, sectionId: String?): Bundle = HighlightStyleUpdateScreen(noteId ?: "", fragmentTitle).args.apply {
            if (sectionId != null) {
                putString("SectionId", sectionId)
            }
        }

        /**
         * fragmentTitle and sectionId default to null, so callers may pass only the note id.
         */
        fun newInstance(
            noteId: String?,
            fragmentTitle: String? = null,
            sectionId: String? = null
        ): HighlightStyleFragment {

            return HighlightStyleFragment().apply {
                arguments = createArgs(noteId, fragmentTitle, sectionId)
            }
        }
    }
}
