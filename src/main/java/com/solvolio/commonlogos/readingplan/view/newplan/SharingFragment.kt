/*
 * Shows a dialog where the user picks a group to read a reading plan with, or chooses to read by
 * themselves, and hands that choice back to the caller as a fragment result. newInstance stores
 * the current SharingGroup and a request key in the arguments. onViewCreated marks the current
 * choice, wires the GroupsViewAdapter and asks SharingPresenter for the groups. The presenter
 * answers through addGroups, progressBarVisible or unableToLoadGroups. The toolbar's up action
 * reads the adapter's selection, posts it under the request key and dismisses, and the caller
 * reads it back with getSharingGroup.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.os.Bundle
import android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.commonlogos.databinding.ReadingPlanNewReadingPlanSharingBinding
import com.solvolio.commonlogos.readingplan.model.SharingGroup
import com.solvolio.commonlogos.readingplan.presenter.SharingPresenter
import com.solvolio.commonlogos.readingplan.view.DialogBaseFragment
import com.solvolio.commonlogos.readingplan.viewinterface.ISharingView
import com.solvolio.documents.contracts.accounts.Group

class SharingFragment : DialogBaseFragment(), ISharingView {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, so
     * callbacks that may arrive later read _binding instead.
     */
    private var _binding: ReadingPlanNewReadingPlanSharingBinding? = null
    val binding get() = _binding!!
    private lateinit var adapter: GroupsViewAdapter
    private lateinit var presenter: SharingPresenter
    private lateinit var group: SharingGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReadingPlanNewReadingPlanSharingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The up handler set here runs only on a tap, by which time adapter has been assigned
        // further down in this method.
        initializeToolbar()

        // Falls back to a new SharingGroup when the arguments hold none, which happens when
        // newInstance is called with a null sharingGroup.
        group = requireArguments().getParcelable(ARG_SHARING) ?: SharingGroup()

        val readByMyself = SpannableStringBuilder(resources.getString(R.string.reading_plan_settings_prefix))
        readByMyself.append(' ')
        readByMyself.append(resources.getString(R.string.reading_plan_by_myself))
        binding.readByMyself.text = readByMyself
        // Tapping the row shows the tick and passes the choice to the adapter; readWithGroup hides
        // the tick again.
        binding.readByMyself.setOnClickListener {
            binding.readByMyselfTick.visibility = View.VISIBLE
            adapter.readByMyself()
        }

        // A null group id becomes -1, the same value the up handler compares with selectedGroupId
        // to recognise the "by myself" choice.
        adapter = GroupsViewAdapter(this, group.groupId ?: -1)
        with(binding) {
            groupsRecyclerView.layoutManager = LinearLayoutManager(context)
            groupsRecyclerView.addItemDecoration(
                    DividerItemDecoration(groupsRecyclerView.context, (groupsRecyclerView.layoutManager as LinearLayoutManager).orientation)
            )
            groupsRecyclerView.adapter = adapter
            // The tick starts visible only when no group id was passed in.
            readByMyselfTick.visibility = when (group.groupId) {
                null -> View.VISIBLE
                else -> View.GONE
            }

            // The link text is the formatted sentence with the groups phrase inserted; indexOf
            // finds where that phrase landed so only it is coloured, e.g. a 6-character phrase at
            // index 10 is coloured from 10 up to 16.
            val groups = getString(R.string.reading_plan_groups_lansavio_groups_website)
            val txt = String.format(
                getString(R.string.reading_plan_groups_lansavio_website), groups
            )
            val spanText = SpannableString(txt)
            val groupLength = groups.length
            val index = spanText.indexOf(groups)
            spanText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue_medium_dark
                    )
                ),
                index,
                index + groupLength,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            openLansavioGroupsWebsite.text = spanText
            // Casts the host activity, so this dialog expects to be shown from
            // ReaderSuiteMainActivity.
            openLansavioGroupsWebsite.setOnClickListener { (activity as ReaderSuiteMainActivity).openLansavioGroupsWebsite() }
        }

        // Groups are requested only after the adapter exists, since the presenter reports them
        // through addGroups, which fills the adapter.
        presenter = SharingPresenter(this)
        presenter.getGroups()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun progressBarVisible(visible: Boolean) {
        // The update runs on the UI thread and reads _binding through safe calls, so it does
        // nothing when the activity is null or the view is already destroyed.
        activity?.runOnUiThread {
            _binding?.loadingProgress?.loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun addGroups(groups: List<Group>) {
        adapter.setItems(groups)
        // Shows the empty-state text when the loaded list is empty.
        binding.noGroupsDescription.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun readWithGroup() {
        binding.readByMyselfTick.visibility = View.GONE
    }

    override fun unableToLoadGroups() {
        Toast.makeText(activity, R.string.unable_to_load_groups, Toast.LENGTH_SHORT).show()
    }

    private fun initializeToolbar() {
        showHomeAsUp(true, false) {
            val adapterGroup = adapter.selectedGroup()
            // group is rebuilt from the adapter's selection on each up tap; with no selection both
            // of its fields are null.
            group = SharingGroup(adapterGroup?.groupId, adapterGroup?.name)

            // A result is posted only if a group with an id is selected or "by myself" is chosen,
            // and a request code is present. Choosing "by myself" posts a group without an id.
            if (group.groupId != null || adapter.selectedGroupId == -1) {
                requireArguments().getString(ARG_REQUEST_CODE)?.let { requestCode ->
                    setFragmentResult(
                        requestCode,
                        bundleOf(
                            ARG_RESULT to group
                        )
                    )
                }
            }

            // Dismisses whether or not a result was posted.
            dialog?.dismiss()
        }
        toolbarManager.setTitle(R.string.reading_plan_sharing_title)
    }

    companion object {
        private const val ARG_REQUEST_CODE = "RequestCode"
        private const val ARG_RESULT = "Result"
        private const val ARG_SHARING = "Sharing"

        @JvmStatic
        fun newInstance(sharingGroup: SharingGroup? = null, requestCode: String) =
            SharingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SHARING, sharingGroup)
                    putString(ARG_REQUEST_CODE, requestCode)
                }
            }

        /**
         * Reads the group posted under ARG_RESULT from the bundle a result listener receives;
         * returns null if it is absent.
         */
        fun getSharingGroup(bundle: Bundle) = bundle.getParcelable<SharingGroup>(ARG_RESULT)
    }
}
