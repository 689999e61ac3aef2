/*
 * Dialog that lets the user pick a group to read a plan with, or choose to read alone, and returns
 * the choice through the Fragment Result API. newInstance stores the current SharingGroup and a
 * request key in the arguments. onViewCreated restores that group and builds the "by myself" row,
 * the group list and the website link. It then asks a SharingPresenter for groups, which come back
 * through the ISharingView callbacks. The "by myself" tick and the adapter's checkmarks are kept
 * apart: a row tap calls readWithGroup to hide the tick, and the "by myself" row clears the
 * adapter's choice. Pressing up wraps the choice in a SharingGroup under "Result", and
 * getSharingGroup reads it back.
 */
package com.solvolio.commonlogos.readingplan.newplan

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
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
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.documents.contracts.accounts.Group

class SharingFragment : DialogBaseFragment(), ISharingView {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: ReadingPlanNewReadingPlanSharingBinding? = null
    private lateinit var group: SharingGroup
    private lateinit var adapter: GroupsViewAdapter
    private lateinit var presenter: SharingPresenter

    companion object {
        /**
         * A null sharingGroup means no group is chosen at the start; requestCode becomes the key
         * passed to setFragmentResult.
         */
        fun newInstance(sharingGroup: SharingGroup? = null, requestCode: String): SharingFragment {
            val fragment = SharingFragment()
            val args = Bundle()
            args.putParcelable("Sharing", sharingGroup)
            args.putString("RequestCode", requestCode)
            fragment.arguments = args

            return fragment
        }

        fun getSharingGroup(bundle: Bundle): SharingGroup? {
            // Reads the bundle handed to the caller's result listener; returns null if no "Result"
            // entry is present.
            return bundle.getParcelableCompat("Result", SharingGroup::class.java)
        }
    }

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

        // Runs before adapter is assigned; this is valid only because the up handler reads adapter
        // later, when up is pressed.
        initializeToolbar()

        group = requireArguments()
            .getParcelableCompat("Sharing", SharingGroup::class.java) ?: SharingGroup()

        val prefix = resources.getString(R.string.reading_plan_settings_prefix)
        val title = SpannableStringBuilder(prefix)
        title.append(' ').append(resources.getString(R.string.reading_plan_by_myself))
        binding.readByMyself.text = title
        binding.readByMyself.setOnClickListener {
            binding.readByMyselfTick.visibility = View.VISIBLE
            adapter.readByMyself()
        }

        // A null groupId becomes -1, the adapter's value for no chosen group.
        adapter = GroupsViewAdapter(this, group.groupId ?: -1)
        binding.groupsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.groupsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.groupsRecyclerView.context,
                (binding.groupsRecyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )
        binding.groupsRecyclerView.adapter = adapter

        // The tick starts visible only when the dialog was opened without a group id.
        binding.readByMyselfTick.visibility = if (group.groupId == null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val highlightedText = getString(R.string.reading_plan_groups_lansavio_groups_website)
        val notificationText = getString(R.string.reading_plan_groups_lansavio_website)
        // The highlighted phrase is inserted into the notice, and its position is then found so
        // the color span covers exactly that phrase.
        val text = String.format(notificationText, highlightedText)
        val spannableString = SpannableString(text)
        val startIndex = spannableString.indexOf(highlightedText)
        val highlightColor =
            ContextCompat.getColor(requireContext(), R.color.blue_medium_dark)
        spannableString.setSpan(
            ForegroundColorSpan(highlightColor),
            startIndex,
            startIndex + highlightedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.openLansavioGroupsWebsite.text = spannableString
        binding.openLansavioGroupsWebsite.setOnClickListener {
            (activity as ReaderSuiteMainActivity).openLansavioGroupsWebsite()
        }

        presenter = SharingPresenter(this)
        presenter.getGroups()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun progressBarVisible(visible: Boolean) {
        // The presenter may call back off the main thread, so the change runs on the UI thread;
        // _binding?. skips the update if the view has already been destroyed.
        activity?.runOnUiThread {
            _binding?.loadingProgress?.loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun addGroups(groups: List<Group>) {
        adapter.setItems(groups)
        // The empty-state text shows only when the loaded list has no groups.
        binding.noGroupsDescription.visibility =
            if (groups.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun readWithGroup() {
        // Called by the adapter after a row tap, so reading with a group and reading alone are
        // never both shown as chosen.
        binding.readByMyselfTick.visibility = View.GONE
    }

    override fun unableToLoadGroups() {
        Toast.makeText(activity, R.string.unable_to_load_groups, Toast.LENGTH_SHORT).show()
    }

    private fun initializeToolbar() {
        showHomeAsUp(true, false) {
            // If the starting group id is not in the loaded list, for example 7, then
            // selectedGroup is null while selectedGroupId is still 7. The condition below then
            // fails, and the dialog just closes without posting a result.
            val selectedGroup = adapter.selectedGroup()
            group = SharingGroup(selectedGroup?.groupId, selectedGroup?.name)
            // A chosen group, or reading alone when chosen, posts a result. A missing RequestCode
            // just dismisses.
            if (group.groupId != null || adapter.selectedGroupId == -1) {
                requireArguments().getString("RequestCode")?.let { requestCode ->
                    val result = Bundle().apply {
                        putParcelable("Result", group)
                    }

                    setFragmentResult(requestCode, result)
                }
            }

            dialog?.dismiss()
        }
        // The title is set after showHomeAsUp has set up the toolbar.
        toolbarManager.setTitle(R.string.reading_plan_sharing_title)
    }

    val binding: ReadingPlanNewReadingPlanSharingBinding
        get() = _binding!!
}
