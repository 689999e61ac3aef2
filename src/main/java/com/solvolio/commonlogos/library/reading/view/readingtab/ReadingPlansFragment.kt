/*
 * Shows the user's reading plans in an expandable list, together with read-later and
 * group-readings entries, and acts as the view that a presenter drives. onCreate builds the
 * presenter and list adapter first, because onCreateView needs both. onCreateView binds the
 * widgets and starts a load if the adapter holds no data yet. It also shows a sign-in panel to
 * signed-out users and reloads the list when a reading-plan document changes. The presenter then
 * calls back through the view-interface methods to publish lists, progress, errors and navigation.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.IPickerMenuItems
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.documents.DocumentKinds
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsDialogResult
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsScreen
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter
import com.solvolio.commonlogos.library.reading.viewinterface.IReadingPlansView
import com.solvolio.commonlogos.library.readlater.ReadLaterScreen
import com.solvolio.commonlogos.readingplan.ReadingPlanNavigation
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanTemplateDto
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.main.Tab
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlansFragment : Hilt_ReadingPlansFragment(), IReadingPlansView, IPickerMenuItems {
    @Inject lateinit var presenterFactory: ReadingPlansPresenter.Factory
    @Inject lateinit var accountsRepository: AccountsRepository
    @Inject lateinit var authPortal: AuthPortal
    @Inject lateinit var workspaceManager: IWorkspaceManager
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var documentSyncChangeNotifier: DocumentSyncChangeNotifier
    @Inject lateinit var keyValueStore: KeyValueStore
    @Inject lateinit var visualFilterManager: VisualFilterManager

    /**
     * Created in onCreate with this fragment as its view, so it exists before onCreateView
     * launches any load.
     */
    internal lateinit var presenter: ReadingPlansPresenter

    private lateinit var expandableListView: ExpandableListView
    /**
     * Built in onCreate rather than onCreateView, so it outlives a destroyed view; a rebuilt view
     * reattaches it and its isLoaded state skips a second load.
     */
    private lateinit var expandableListAdapter: ExpandableListAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var showSignIn: LinearLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var errorText: TextView
    private lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.reading_plan_reading_plans, container, false)
        progressBar = view.findViewById(R.id.loading_progress)
        errorText = view.findViewById(R.id.reading_plans_error)
        showSignIn = view.findViewById(R.id.show_sign_in)
        swipeRefresh = view.findViewById(R.id.swipe_to_refresh_layout)
        // Pull-to-refresh calls updateReadingPlans with true, which hides the swipe spinner at
        // once and leaves progress display to the presenter.
        swipeRefresh.setOnRefreshListener {
            updateReadingPlans(true)
        }

        expandableListView = view.findViewById(R.id.reading_plans)
        expandableListView.setAdapter(expandableListAdapter)

        // The load runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before it finishes.
        if (!expandableListAdapter.isLoaded)
        {
            viewLifecycleOwner.lifecycleScope.launch {
                presenter.loadReadingPlans()
            }
        }

        // For a signed-out user the list is hidden and the sign-in panel shown; the load above is
        // still launched. Both buttons log the same analytics event, differing only in auth mode,
        // and then open the same auth portal.
        if (!accountsRepository.isAuthenticated)
        {
            showSignIn.visibility = View.VISIBLE
            expandableListView.visibility = View.GONE
            showSignIn.findViewById<View>(R.id.sign_in_button).setOnClickListener {
                ampli.onboardingOpenAuth(
                    OnboardingOpenAuth.AuthMode.SIGN_IN,
                    source = "Reading Plan"
                )
                authPortal.launch(showSignIn.context)
            }
            showSignIn.findViewById<View>(R.id.register_button).setOnClickListener {
                ampli.onboardingOpenAuth(
                    OnboardingOpenAuth.AuthMode.REGISTER,
                    source = "Reading Plan"
                )
                authPortal.launch(showSignIn.context)
            }
        }

        // Reload the plans whenever a reading plan document changes while the view is started
        val documentsChangedFlow = documentSyncChangeNotifier.documentsChangedFlow
        // flowWithLifecycle stops collecting below STARTED and resubscribes on restart.
        // collectLatest cancels a reload still running when a newer change arrives. Only
        // readingPlan document changes trigger a reload, and they pass false where pull-to-refresh
        // passes true.
        viewLifecycleOwner.lifecycleScope.launch {
            documentsChangedFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (it.documentKind == DocumentKinds.readingPlan) presenter.loadReadingPlans(false)
                }
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before the adapter, because the adapter's read-later and
        // group-readings rows come from the presenter.
        presenter = presenterFactory.create(this)

        val showReadLater = presenter.createReadLaterInfo()
        val showGroupReadings = presenter.createGroupReadingsInfo()

        // The click listener calls showNewReadingPlanDialog with no arguments, so the default
        // values declared for its parameters apply.
        expandableListAdapter = ExpandableListAdapter(showReadLater, showGroupReadings, requireActivity(), DebouncedOnClickListener{showNewReadingPlanDialog()} )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is bound here and used in onResume, which the lifecycle runs after
        // onViewCreated.
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        toolbar.title = getString(R.string.reading)
        toolbar.setNavigationOnClickListener { screenNavigator.goBack() }
        toolbar.setOnMenuItemClickListener { optionsItemSelected(it) }
    }

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume and only clears the toolbar menu, so the toolbar never shows menu
        // items.
        createOptionsMenu(toolbar.menu)
    }

    override fun progressBarVisible(visible: Boolean) {
        // Posts to the UI thread so the presenter may call this from any thread; if the fragment
        // has no activity the update is dropped.
        activity?.runOnUiThread {
            progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * After the lists are replaced, the widget's expansion state is realigned with the adapter's
     * record. Groups the adapter marks collapsed are converted to Int and collapsed, then its
     * expanded positions are expanded. The isGroupExpanded checks skip groups already in the right
     * state.
     */
    override fun showReadingPlans(plansInProgress: List<ReadingPlansListItemInfo>, completedPlans: List<ReadingPlansListItemInfo>) {
        expandableListAdapter.setReadingPlanLists(plansInProgress, completedPlans)

        expandableListAdapter.collapsedGroups.map { it.toInt() }.forEach {
            if (expandableListView.isGroupExpanded(it)) {
                expandableListView.collapseGroup(it)
            }
        }

        expandableListAdapter.getExpandedGroupPositions().forEach {
            if (!expandableListView.isGroupExpanded(it)) {
                expandableListView.expandGroup(it)
            }
        }
    }

    override fun setLoadingReadingPlans(loadingDocumentId: String) {
        // The adapter keeps this document id so its row can show that it is loading.
        expandableListAdapter.setLoadingReadingPlanDocuments(loadingDocumentId);
    }

    override fun navigateToGroupReadings() {
        // Group readings need the network; offline, a toast is shown and nothing is navigated.
        if (!ConnectivityUtility.isConnected())
        {
            Toast.makeText(requireContext(), R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return
        }

        // If the user owns the plan's resource, the presenter opens the current reading directly;
        // otherwise the plan overview is opened.
        screenNavigator.navigateForResult<GroupReadingsDialogResult>(GroupReadingsScreen()) {
            if (it.ownsReadingPlanResource)
                presenter.goToReading(it.readingPlanId, it.readingPlanTitle)
            else
                navigateToReadingPlanOverview(it.readingPlanId, it.readingPlanTitle)
        }
    }

    override fun navigateToReading(reading: ReadingDto, readingPlanId: String)
    {
        // Uses the fragment's lifecycle scope, not the view's, so the open survives the view being
        // destroyed while the fragment lives.
        lifecycleScope.launch {
            ReadingPlanNavigation.openReading(
                reading,
                readingPlanId,
                keyValueStore,
                visualFilterManager.readingPlanUserVisualFilter,
                workspaceManager,
                OpenLocation.SIMILAR
            )
        }
    }

    override fun navigateToReadingPlanOverview(readingPlanId: String, readingPlanTitle: String) {
        // Switches to the READ tab before running the command, so the plan document opens there.
        screenNavigator.selectTab(Tab.READ)
        ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, readingPlanTitle).execute()
    }

    override fun navigateToReadLater() {
        // The read-later screen can return a Screen, which is navigated to, or a String, which is
        // passed to updateOpenWorksheetSection; results of any other type are ignored.
        screenNavigator.navigateForResult<Any>(ReadLaterScreen()) {
                when (it)
                {
                    is Screen -> {
                        screenNavigator.navigate(it)
                    }
                    is String -> {
                        lifecycleScope.launch {
                            workspaceManager.updateOpenWorksheetSection(it)
                        }
                    }
                }
            }
    }

    /**
     * Does the same as navigateToReadingPlanOverview: selects the READ tab, then opens the plan
     * document.
     */
    override fun navigatePlanOverview(readingPlanId: String, readingPlanTitle: String) {
        screenNavigator.selectTab(Tab.READ)
        ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, readingPlanTitle).execute()
    }

    override fun showError() {
        // The error text replaces the whole refresh layout, so pull-to-refresh is no longer
        // reachable once this runs.
        errorText.visibility = View.VISIBLE
        swipeRefresh.visibility = View.GONE
    }

    fun updateReadingPlans(showLoading: Boolean) {
        // The swipe spinner is stopped immediately; any further loading indicator comes from the
        // presenter through progressBarVisible.
        swipeRefresh.isRefreshing = false
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.loadReadingPlans(showLoading)
        }
    }

    override fun deletedReadingPlan(readingPlanId: String)
    {
        // Removes the plan from the adapter in place rather than reloading all plans.
        expandableListAdapter.removeReadingPlan(readingPlanId);
    }

    override fun showNewReadingPlanDialog(resource: IResourceInfo?, template: ReadingPlanTemplateDto?)
    {
        // Both resource and template are optional; a null one passes a null id to the wizard. A
        // newly created plan is opened through ReadingPlanAppCommand without selecting the READ
        // tab.
        CreateReadingPlanWizardAppCommand(
            screenNavigator,
            resourceId = resource?.resourceId,
            analyticsContext = ReadingPlanLaunchedCreationWizard.Context.READING_PLANS,
            onReadingPlanCreated = { readingPlanId, readingPlanTitle -> ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, readingPlanTitle).execute() },
            templateId = template?.templateId
        ).execute()
    }

    override fun sharePlan(readingPlanId: String)
    {
        // The dialog is shown on the parent fragment manager under the tag "ReadingPlanShare".
        val shareDialog = ReadingPlanShareDialogFragment.newInstance(readingPlanId, DocumentCreated.Context.READING_PLANS)
        shareDialog.showOrWarn(parentFragmentManager, "ReadingPlanShare")
    }

    override fun createOptionsMenu(menu: Menu) {
        // Clearing first keeps repeated onResume calls from stacking items.
        menu.clear()
    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        // No items are handled here; the call goes straight to the inherited
        // onOptionsItemSelected.
        return super.onOptionsItemSelected(item)
    }

    companion object
}
