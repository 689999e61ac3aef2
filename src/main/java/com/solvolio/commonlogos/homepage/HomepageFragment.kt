/*
 * Shows the homepage as a list of sections under a reading action bar, with a HomepagePresenter
 * driving both. onAttach builds the presenter. onCreateView inflates the layout and action bar.
 * onViewCreated starts loading cards once the view is started. The presenter then calls back
 * through IHomepageView to fill the RecyclerView and hide the spinner. Menu items and the action
 * bar callbacks route to the presenter for settings or the verse picker, and typed queries go to a
 * SearchBarHandler. The presenter must exist before onCreateView, because the action bar's text
 * listener receives it.
 */
package com.solvolio.commonlogos.homepage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.ISharedProductConfiguration
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.HomepageBinding
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import com.solvolio.commonlogos.homepage.presenter.HomepagePresenter
import com.solvolio.commonlogos.homepage.view.HomepageSectionsRecyclerViewAdapter
import com.solvolio.commonlogos.homepage.view.SearchBarHandler
import com.solvolio.commonlogos.homepage.viewinterface.IHomepageView
import com.solvolio.commonlogos.reading.actionbar.IActionBarView
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener
import com.solvolio.commonlogos.reading.actionbar.ReadingActionBar
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.navigation.IScreenNavigator
import com.solvolio.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager

class HomepageFragment : Hilt_HomepageFragment(), IHomepageView {
  private lateinit var presenter : HomepagePresenter
  private lateinit var sectionListView : RecyclerView
  private lateinit var progressBar : ProgressBar
  private lateinit var binding : HomepageBinding
  private lateinit var readingActionBar : ReadingActionBar
  private lateinit var actionBarHandler : IActionBarView
  /**
   * These four public lateinit fields are read in onAttach, so each must be assigned by then or
   * the read throws UninitializedPropertyAccessException.
   */
  lateinit var screenNavigator : IScreenNavigator
  lateinit var workspaceManager : IWorkspaceManager
  lateinit var searchAppCommandFactory : SearchAppCommandFactory
  lateinit var productConfiguration: ISharedProductConfiguration

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Created after super.onAttach and before any view work, so later steps can rely on it.
    presenter = HomepagePresenter(this,
      screenNavigator,
      workspaceManager,
      searchAppCommandFactory)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = HomepageBinding.inflate(inflater)
    // Must follow the binding assignment, since initializeActionBar reads the toolbar container
    // and root from it.
    initializeActionBar(inflater, savedInstanceState)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The block waits until the view lifecycle reaches STARTED, which happens only after this
    // method returns. So progressBar and sectionListView are assigned before the presenter can
    // call back.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      presenter.loadCards()
    }
    progressBar = binding.loadingProgressInclude.loadingProgress
    // Stays visible until the presenter calls hideProgressBar.
    progressBar.visibility = View.VISIBLE
    sectionListView = binding.sectionList
  }

  /**
   * onResume, onPause and onDestroyView only forward the lifecycle step to the action bar after
   * the base call.
   */
  override fun onResume() {
    super.onResume()
    readingActionBar.onResume()
  }

  override fun onPause() {
    super.onPause()
    readingActionBar.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    readingActionBar.onDestroyView()
  }

  override fun showSections(homepageSections: List<HomepageSection>) {
    val recyclerView: RecyclerView = sectionListView
    val context = recyclerView.context
    // Each call installs a new layout manager and adapter, so the list is rebuilt from scratch.
    // The adapter gets the view lifecycle scope, so its coroutines end with the view.
    recyclerView.setLayoutManager(LinearLayoutManager(context))
    recyclerView.setAdapter(
      HomepageSectionsRecyclerViewAdapter(
        homepageSections,
        presenter,
        viewLifecycleOwner.lifecycleScope
      )
    )
  }

  override fun updateAdapter() {
    val adapter = sectionListView.adapter
    if (adapter != null) {
      // Only showSections sets an adapter here, so the cast holds. A null adapter means sections
      // were never shown, and the call does nothing.
      val homepageAdapter = adapter as HomepageSectionsRecyclerViewAdapter
      // Rebuilds from the adapter's own section list, which forces a full redraw with the same
      // data.
      showSections(homepageAdapter.homepageSections)
    }

  }

  override fun hideProgressBar() {
    progressBar.visibility = View.GONE
  }

  private fun goBack(): Boolean {
    presenter.openHomepageSettings(requireActivity().supportFragmentManager)
    // Returns true to report the action as handled.
    return true
  }

  private fun initializeActionBar(inflater : LayoutInflater, savedInstanceState : Bundle?) {
    actionBarHandler = ActionBarView(requireActivity(), requireContext())
    val toolbarContainer = binding.toolbarContainer
    // goBack fills three callback slots, so each of those actions opens homepage settings.
    val config : ReadingActionBar.ActionBarConfig = 
      ReadingActionBar.ActionBarConfig(
        false, null, false, ::goBack,
        ::goBack, ::goBack, null)
    readingActionBar = ReadingActionBar(config, searchAppCommandFactory, workspaceManager)
    readingActionBar.onCreateView(actionBarHandler, inflater, toolbarContainer, binding.root, savedInstanceState)
    readingActionBar.onCreatePaneOptionsMenu(createActionBarMenu())
    readingActionBar.setActionVisibility(true)
    // The host activity must be an AppCompatActivity or this cast throws.
    readingActionBar.setActionBarEditTextListener(ActionbarEditTextListener(
      requireActivity() as AppCompatActivity, presenter
    ))
  }

  /** Builds the action bar menu with the verse picker (id 1) and preferences (id 2) items. */
  private fun createActionBarMenu(): PaneMenu {
    val actionBarMenu = PaneMenu()

    actionBarMenu.add(0, 1, 0, null)
      .setIcon(com.solvolio.commonlogos.R.drawable.ic_menu_verse_picker)

    actionBarMenu.add(0, 2, 0, null)
      .setIcon(com.solvolio.commonlogos.R.drawable.ic_menu_preferences)

    // The listener is a property set at construction, so it is already non-null when onCreateView
    // builds the menu.
    actionBarMenu.setPaneMenuItemListener(actionBarMenuItemListener)
    return actionBarMenu
  }

  private val actionBarMenuItemListener : PaneMenu.PaneMenuItemListener =
    object : PaneMenu.PaneMenuItemListener {
      override fun onPaneMenuItemClick(item : PaneMenu.PaneMenuItem) {
        // The ids match those added in createActionBarMenu; any other id is ignored.
        when (item.itemId) {
          2 -> presenter.openHomepageSettings(requireActivity().supportFragmentManager)
          1 -> presenter.startVersePicker()
        }
      }
    }

  /**
   * Supplies fixed settings for the action bar's text field: editing allowed, the search IME
   * action, empty prefilled text, and a hint resolved once from a string resource. Query events go
   * to a SearchBarHandler bound to the presenter.
   */
  class ActionbarEditTextListener(activity:AppCompatActivity, presenter:HomepagePresenter) : IReadingActionBarEditTextListener {
    private val onQueryTextListener : SearchView.OnQueryTextListener
    private val hintText : String
    private val imeOptions = EditorInfo.IME_ACTION_SEARCH
    private val prepopulatedText = ""
    init {
      onQueryTextListener = SearchBarHandler(activity, presenter)
      hintText = getString(com.solvolio.commonlogos.R.string.hint_text_reference_box)
    }

    override fun allowEditingText(): Boolean {
      return true
    }

    override fun getHintText() : String {
      return hintText
    }

    override fun getImeOptions() : Int {
      return imeOptions
    }

    override fun getOnQueryTextListener() : SearchView.OnQueryTextListener {
      return onQueryTextListener
    }

    override fun getPrepopulatedText() : String {
      return prepopulatedText
    }

  }

  companion object {
    @JvmStatic
    fun newInstance(): HomepageFragment {
      // The empty Bundle makes arguments non-null for later readers.
      val fragment = HomepageFragment()
      val arguments = Bundle()
      fragment.arguments = arguments
      return fragment
    }
  }
}
