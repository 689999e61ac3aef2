/*
 * A dialog that gathers a resource, template plan, schedule, start date and sharing group for a
 * new reading plan, then asks the presenter to create the plan and hands the outcome back to
 * whoever opened it. Each picker method shows a child dialog and listens for its result under a
 * request code. It passes the picked value, with a copy of the view model, to the presenter. The
 * presenter answers through updateInputControlsView and updateSessionsView, which write into the
 * shared view model and refresh the adapter. onAttach must run before onViewCreated, because it
 * builds the presenter and adapter that onViewCreated wires up.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.commonlogos.readingplan.model.NewReadingPlanViewModel
import com.solvolio.commonlogos.readingplan.model.ScheduleModel
import com.solvolio.commonlogos.readingplan.model.SharingGroup
import com.solvolio.commonlogos.readingplan.presenter.NewReadingPlanPresenter
import com.solvolio.commonlogos.readingplan.view.DialogBaseFragment
import com.solvolio.commonlogos.readingplan.viewinterface.INewReadingPlanView
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.documents.contracts.readingplan.SessionInfo
import com.solvolio.utility.android.ToolbarMenuItem
import java.util.Calendar
import java.util.Date

class NewReadingPlanFragment : DialogBaseFragment(), INewReadingPlanView {

    private lateinit var presenter: NewReadingPlanPresenter

    /**
     * Holds the form state. The adapter reads it on every rebind; presenter change events get a
     * copy, while startReadingPlan passes this instance itself.
     */
    private val viewModel = NewReadingPlanViewModel()

    private lateinit var recyclerView: RecyclerView
    /**
     * Kept as a field so sessionsProgressBarVisible can hide the dividers while sessions load.
     */
    private lateinit var dividerItemDecoration: HidableDividerItemDecoration

    private lateinit var recyclerViewAdapter: NewReadingPlanRecyclerViewAdapter

    /**
     * When offline it shows a toast, does not show the dialog and returns false; otherwise it
     * shows the dialog and returns true, so callers can tell whether it opened.
     */
    fun showOrWarn(manager: FragmentManager, tag: String?): Boolean {
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(UIContextHolder.getContext(), R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return false
        } else {
            super.show(manager, tag)
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reading_plan_new_reading_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initializeToolbar()
        recyclerView = view.findViewById(R.id.recycler_view)
        val context = recyclerView.context
        // The divider below takes its orientation from this manager, which is vertical by default,
        // so dividers match the list direction.
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val orientation = layoutManager.orientation
        dividerItemDecoration = HidableDividerItemDecoration(true, context, orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // The adapter was built in onAttach, which the fragment lifecycle runs before this method,
        // so it is already set.
        recyclerView.adapter = recyclerViewAdapter
        // The resource id argument exists only when newInstance got a resourceId; the template id
        // may be null, and the presenter preloads with whatever is present.
        this.arguments?.getString("ResourceId")?.let { sessionId: String ->
            this.presenter.preload(sessionId, this.arguments?.getString("TemplateId"))
        }
        // Runs after initializeToolbar has set up the menu item it toggles; until a template is
        // chosen the start item stays disabled.
        this.enableStartButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.setHasOptionsMenu(true)
        this.presenter = NewReadingPlanPresenter(context, this)
        this.recyclerViewAdapter = NewReadingPlanRecyclerViewAdapter(this.presenter, this.viewModel)
    }

    override fun selectResource() {
        val canCreateReadingPlanForTypes = ReadingPlanManager.canCreateReadingPlanForTypes()
        val requestCode = "NewReadingPlanRequest"
        // The pick request is tagged with requestCode, and the listener below reacts only to
        // results under that same key.
        val fragment = LibraryFragment.newLibraryInstance(true, true, false, canCreateReadingPlanForTypes, null, requestCode, null)
        fragment.show(parentFragmentManager, "ResourcePicker")
        fragment.setFragmentResultListener(requestCode) { _, bundle ->
            val resourceId = LibraryFragment.getSelectedResourceId(bundle)
            // A null id means nothing usable was picked, so the presenter is not called and the
            // form stays unchanged.
            if (resourceId != null) {
                presenter.resourceSelected(resourceId, viewModel.copy())
            }
        }
    }

    override fun selectTemplatePlan(resourceId: String) {
        val requestCode = "TemplateRequest"
        val fragment = TemplatePlansFragment.newInstance(resourceId, requestCode)
        fragment.show(parentFragmentManager, "TemplatePicker")
        fragment.setFragmentResultListener(requestCode) { _, bundle ->
            val templatePlan = TemplatePlansFragment.getTemplatePlan(bundle)
            if (templatePlan != null) {
                presenter.templatePlanSelected(templatePlan, viewModel.copy())
            }
        }
    }

    override fun selectSchedule() {
        val requestCode = "ScheduleRequest"
        // The editor opens pre-filled with the current schedule, so cancelling or keeping it
        // leaves the form as it was.
        val fragment = ScheduleFragment.newInstance(viewModel.schedule, requestCode)
        fragment.show(parentFragmentManager, "ScheduleEditor")
        fragment.setFragmentResultListener(requestCode) { _, bundle ->
            val newSchedule = ScheduleFragment.getSchedule(bundle)
            if (newSchedule != null) {
                presenter.scheduleChanged(newSchedule, viewModel.copy())
            }
        }
    }

    private fun NewReadingPlanFragment.startDateSelected(date: Date) {
        // Both the calendar callback and the Today button route through here, so the presenter
        // sees one kind of start date event.
        presenter.startDateChanged(date, viewModel.copy())
    }

    override fun selectStartDate() {
        val calendar = Calendar.getInstance()
        // Seeding the calendar with the current start date makes the picker open on that day
        // instead of today.
        calendar.time = viewModel.startDate
        context?.let { context ->
            val datePickerDialog = DatePickerDialog(context, { view, year, month, day ->
                //set time to 0
                val newCalendar = Calendar.getInstance()
                // The picker's month is zero-based, as Calendar.set expects, so it is passed
                // through unchanged; hours, minutes and seconds are forced to zero for a
                // local-midnight date.
                newCalendar.set(year, month, day, 0, 0, 0)
                newCalendar.set(Calendar.MILLISECOND, 0)
                val selectDate = newCalendar.time
                startDateSelected(selectDate)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))

            // The neutral button skips the calendar and sets the start date straight to
            // DateUtility.today.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.today)) { dialog, button ->
                startDateSelected(DateUtility.today)
            }
            // Only the animation changes; if the dialog has no window yet, the safe calls skip
            // this without error.
            datePickerDialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
            datePickerDialog.show()
        }
    }

    override fun selectSharing() {
        val requestCode = "NewReadingPlanRequest"
        val fragment = SharingFragment.newInstance(viewModel.sharing, requestCode)
        fragment.show(parentFragmentManager, "SharingEditor")
        fragment.setFragmentResultListener(requestCode) { _, bundle ->
            SharingFragment.getSharingGroup(bundle)?.let { sharingGroup ->
                presenter.sharingChanged(sharingGroup, viewModel.copy())
            }
        }
    }

    override fun updateInputControlsView(resourceInfo: IResourceInfo?, templatePlan: ReadingPlanTemplate?, title: String?, scheduleModel: ScheduleModel, sharingGroup: SharingGroup, startDate: Date) {
        // A title the user typed is never overwritten, and a null or blank suggestion from the
        // presenter is ignored even when the user has not edited the title.
        if (!viewModel.titleEditedByUser && !title.isNullOrBlank()) {
            viewModel.title = title
        }

        viewModel.resourceInfo = resourceInfo
        viewModel.planTemplate = templatePlan
        viewModel.schedule = scheduleModel
        viewModel.sharing = sharingGroup
        viewModel.startDate = startDate

        // Any of the five fields may have changed, so the whole list is rebound rather than single
        // rows.
        recyclerViewAdapter.notifyDataSetChanged()
        this.enableStartButton()
    }

    override fun updateSessionsView(sessions: List<SessionInfo>) {
        viewModel.sessionItems = sessions
        recyclerViewAdapter.notifyDataSetChanged()
    }

    override fun sessionsProgressBarVisible(visible: Boolean) {
        recyclerViewAdapter.showProgressBar(visible)
        // Dividers are hidden while the progress bar shows and restored when it goes away.
        dividerItemDecoration.show = !visible
        recyclerViewAdapter.notifyDataSetChanged()
    }

    override fun showError(msg: String) {
        super.showError(msg)
        // After an error the spinner is hidden and the session list is emptied, so no stale
        // sessions stay on screen.
        sessionsProgressBarVisible(false)
        updateSessionsView(listOf())
    }

    override fun navigateToNewReadingPlan(readingPlan: IReadingPlanDocument) {
        // The dialog is dismissed first; the result is then posted to the caller under the request
        // code it passed in.
        dismiss()
        // newInstance always stores RequestCode, but requireArguments throws if the fragment was
        // made without any arguments.
        val requestCode = this.requireArguments().getString("RequestCode")
        if (requestCode != null) {
            val bundle = Bundle()
            // Only the plan id, title and resource id are returned, wrapped in
            // NewReadingPlanResult; getResult reads it back under the same "Result" key.
            bundle.putParcelable("Result", NewReadingPlanResult(readingPlan.readingPlanId, readingPlan.readingPlanTitle, readingPlan.resourceId))
            setFragmentResult(requestCode, bundle)
        }
    }

    override fun sharingWithGroupFailed() {
        Toast.makeText(context, R.string.reading_plan_sharing_failed, Toast.LENGTH_SHORT).show()
    }

    private fun enableStartButton() {
        // 200 is the id of the start menu item set up in initializeToolbar
        toolbarManager.enableMenuItem(200, this.viewModel.planTemplate != null)
    }

    private fun startReadingPlan() {
        // Analytics prefers the resource's title and falls back to the form title when no resource
        // is chosen.
        val logTitle = this.viewModel.resourceInfo?.title ?: this.viewModel.title
        TrackerUtility.sendEventWithMap("Config", "Start a Reading Plan", mapOf("Book Title" to logTitle, "Schedule" to if (this.viewModel.schedule.unscheduled) "Unscheduled" else "Scheduled"))
        // The presenter gets the live view model, not a copy; success comes back through
        // navigateToNewReadingPlan.
        presenter.startReadingPlan(viewModel)
    }


    private fun initializeToolbar() {
        // The up arrow dismisses the dialog without starting a plan.
        this.showHomeAsUp(true)
        {
            this.dialog?.dismiss()
        }

        this.toolbarManager.setTitle(R.string.reading_plan_new_reading_plan)
        // The id 200 must match the one enableStartButton toggles.
        val menuItem = ToolbarMenuItem(200, getString(R.string.reading_plan_start), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        {
            startReadingPlan()
        }

        this.toolbarManager.setupMenu(listOf(menuItem))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(requestCode: String, analyticsCategory: String, resourceId: String? = null, templateId: String? = null): NewReadingPlanFragment {
            // An analytics event is sent every time an instance is built, before any check that
            // the dialog will actually be shown.
            TrackerUtility.sendEvent(analyticsCategory, "Start Plan")
            val bundle = Bundle()
            if (resourceId != null) {
                bundle.putString("ResourceId", resourceId)
                // The template id is stored only when a resource id is given; a template id alone
                // is dropped.
                if (templateId != null) {
                    bundle.putString("TemplateId", templateId)
                }
            }
            bundle.putString("RequestCode", requestCode)
            val fragment = NewReadingPlanFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Pairs with navigateToNewReadingPlan and returns null when the bundle has no "Result"
         * entry.
         */
        fun getResult(bundle: Bundle): NewReadingPlanResult? = bundle.getParcelableCompat("Result", NewReadingPlanResult::class.java)
    }
}
