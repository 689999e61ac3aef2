/*
 * Shows a list of tools, keeping only those the product's app features (plus license and guidebook
 * state) allow, and tapping a row runs that tool's stored action. updateAdapter builds the
 * ToolConfig list once in onCreateView, and ToolItemAdapter turns it into rows. Most actions
 * return to the previous screen with an app command; Notes and Text Comparison, when the user is
 * not authenticated, open a locked-feature screen instead. The fragment's view is a FrameLayout
 * wrapper, so an orientation change can swap out the inflated layout while keeping the same
 * adapter.
 */
package com.solvolio.workspace

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.navigation.BibleWordStudyAppCommand
import com.solvolio.navigation.ExegeticalGuideAppCommand
import com.solvolio.navigation.FactbookAppCommand
import com.solvolio.navigation.NotesAppCommand
import com.solvolio.navigation.PassageGuideAppCommand
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.navigation.SearchAppCommandFactory
import com.solvolio.navigation.TextComparisonAppCommand
import com.solvolio.navigation.TopicGuideAppCommand
import com.solvolio.utility.android.ContextUtility

class ToolsFragment: Hilt_ToolsFragment(), IWorkspaceModalFragment {
    /**
     * Read when a row is tapped, not when the list is built, so the sign-in state at the moment of
     * the tap decides between the command and the locked-feature screen.
     */
    lateinit var accountsRepository: AccountsRepository
    lateinit var screenNavigator: ScreenNavigator
    lateinit var searchAppCommandFactory: SearchAppCommandFactory
    /**
     * Set once in onCreateView and reused by reinflateLayout; it must be assigned before
     * updateListView runs, because updateListView reads it.
     */
    private lateinit var adapter: ToolItemAdapter

    companion object {
        fun newInstance(): ToolsFragment {
            val args = Bundle()
            val fragment = ToolsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both resource fields are Android resource ids passed straight to setText and
     * setImageResource; onClickListener is the whole behaviour of the row.
     */
    private data class ToolConfig(
        val titleResource: Int,
        val imageResource: Int,
        val onClickListener: () -> Unit)

    private class ToolItemAdapter(
        private val inflater: LayoutInflater,
        private val availableTools: List<ToolConfig>
    ): BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows come back as convertView, so bind sets the tint, image and text on
            // every call to replace whatever the earlier row had left.
            val view = convertView ?: inflater.inflate(R.layout.fragment_worksheet_picker_tools_item, parent, false)
            bind(view, position)
            return view
        }

        private fun bind(view: View, position: Int) {
            val imageView: ImageView = view.findViewById(R.id.toolItemImage)
            val textView: TextView = view.findViewById(R.id.toolItemName)
            val tool = getItem(position) as ToolConfig

            // Resolved from the view's theme on every bind, so rows follow the theme of the
            // context they were inflated in.
            imageView.imageTintList = ColorStateList.valueOf(
                ContextUtility.obtainStyledColorAttribute(view.context, R.attr.menuItemIconTintColor))
            imageView.setImageResource(tool.imageResource)
            textView.setText(tool.titleResource)
        }

        override fun getItem(pos: Int): Any {
            return availableTools[pos]
        }

        override fun getItemId(pos: Int): Long {
            // The position doubles as the id; that holds steady because availableTools never
            // changes after the adapter is built.
            return pos.toLong()
        }

        override fun getCount(): Int {
            return availableTools.size
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Must run before updateListView, which assigns this lateinit adapter to the list; the
        // other order would throw on access.
        adapter = updateAdapter(inflater)
        val frameContainer = FrameLayout(requireContext())
        // With attachToRoot true, inflate returns frameContainer itself, so the findViewById below
        // searches inside the wrapper.
        val root = inflater.inflate(R.layout.fragment_worksheet_picker_tools, frameContainer, true)
        val listView = root.findViewById<ListView>(R.id.listView)

        updateListView(listView)

        return frameContainer
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only landscape or portrait triggers a reinflate; undefined or square orientation leaves
        // the current layout in place.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            reinflateLayout()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun initializeToolbar(toolbar: Toolbar){
        // The navigation icon calls plain goBack, with no command, unlike the tool rows.
        toolbar.setTitle(toolbar.context.getString(R.string.tools_and_guides))
        toolbar.setNavigationOnClickListener {
            screenNavigator.goBack()
        }
    }

    private fun updateListView(view: ListView){
        view.adapter = adapter
        // The clicked position indexes the same adapter the list shows, so the item is that row's
        // ToolConfig.
        view.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position) as ToolConfig
            item.onClickListener()
        }
    }

    private fun reinflateLayout() {
        // Depends on the fragment's view being the FrameLayout returned by onCreateView;
        // everything inside it is removed and then inflated again.
        val frameContainer = view as FrameLayout
        frameContainer.removeAllViews()
        // A fresh inflater from the current context resolves the layout against the new
        // configuration, for example a landscape variant if one exists.
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.fragment_worksheet_picker_tools, frameContainer, true)
        val listView = root.findViewById<ListView>(R.id.listView)

        // The existing adapter is attached again, so feature and license checks are not repeated
        // on rotation.
        updateListView(listView)
    }

    private fun updateAdapter(inflater: LayoutInflater): ToolItemAdapter {
        // A null feature list is treated as empty, which leaves no tools and an empty list.
        val appFeatures = CommonLogosServices.getProductConfiguration().appFeatures
                ?: ArrayList()
        val availableTools = mutableListOf<ToolConfig>()

        if (appFeatures.contains(AppFeature.SEARCH)) {
            // Created once, when the list is built, and captured by the lambda, so every tap on
            // Search passes the same command instance.
            val searchAppCommand = searchAppCommandFactory.createForHelpsMenu()

            availableTools.add(
                ToolConfig(R.string.search, R.drawable.ic_search) {
                    screenNavigator.goBackWithResult(searchAppCommand)
                })
        }

        // Factbook and guidebook exclude each other through isGuidebookEnabled: with FACTBOOK and
        // GUIDEBOOK both present, Factbook unlocked and the guidebook enabled, only the guidebook
        // row appears. Both rows send FactbookAppCommand.
        if (appFeatures.contains(AppFeature.FACTBOOK)
                && LicenseManager.getInstance().isFactbookFeatureUnlocked
                && !LicenseManager.getInstance().isGuidebookEnabled) {
            availableTools.add(
                ToolConfig(R.string.tools_factbook, R.drawable.ic_factbook) {
                    screenNavigator.goBackWithResult(FactbookAppCommand())
                })
        }

        if (appFeatures.contains(AppFeature.GUIDEBOOK)
                && LicenseManager.getInstance().isGuidebookEnabled) {
            availableTools.add(
                ToolConfig(R.string.tools_guidebook, R.drawable.ic_factbook) {
                    screenNavigator.goBackWithResult(FactbookAppCommand())
                })
        }

        if(appFeatures.contains(AppFeature.NOTES)){
            availableTools.add(
                ToolConfig(R.string.notes, R.drawable.ic_menu_notes) {
                    if (accountsRepository.isAuthenticated) {
                        screenNavigator.goBackWithResult(NotesAppCommand())
                    } else {
                        // Instead of returning a result, this moves forward to a locked-feature
                        // screen for notes and highlights, passing the source label "Tools".
                        screenNavigator.buildNavigation(LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS,"Tools"))
                            .go()
                    }
            })
        }

        if(appFeatures.contains(AppFeature.PASSAGE_GUIDE)){
            availableTools.add(
                ToolConfig(R.string.passage_guide, R.drawable.ic_passage_guide) {
                    screenNavigator.goBackWithResult(PassageGuideAppCommand())
                })
        }

        if(appFeatures.contains(AppFeature.EXEGETICAL_GUIDE)){
            availableTools.add(
                ToolConfig(R.string.exegetical_guide, R.drawable.ic_exegetical_guide) {
                    screenNavigator.goBackWithResult(ExegeticalGuideAppCommand())
                })
        }

        if(appFeatures.contains(AppFeature.WORD_STUDY_GUIDE)){
            availableTools.add(
                ToolConfig(R.string.word_study, R.drawable.ic_bible_word_study) {
                    screenNavigator.goBackWithResult(BibleWordStudyAppCommand())
                })
        }

        if(appFeatures.contains(AppFeature.TOPIC_GUIDE)){
            availableTools.add(
                ToolConfig(R.string.topic_guide, R.drawable.ic_topic_guide) {
                    screenNavigator.goBackWithResult(TopicGuideAppCommand())
                })
        }

        if(appFeatures.contains(AppFeature.TEXT_COMPARISON)){
            availableTools.add(
                ToolConfig(R.string.text_comparison, R.drawable.ic_text_compare) {
                    if (accountsRepository.isAuthenticated) {
                        screenNavigator.goBackWithResult(TextComparisonAppCommand())
                    } else {
                        screenNavigator.buildNavigation(LockedFeatureScreen(LockedFeature.TEXT_COMPARISON,"Tools"))
                            .go()
                    }
                })
        }

        // Rows appear in the order the checks run: search, factbook or guidebook, notes, passage
        // guide, exegetical guide, word study, topic guide, text comparison.
        return ToolItemAdapter(inflater, availableTools)
    }
}
