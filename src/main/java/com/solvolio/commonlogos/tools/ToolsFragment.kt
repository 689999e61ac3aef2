/*
 * Shows a list of study tools and, when one is tapped, sends that tool's saved command string back
 * to the previous screen through ScreenNavigator.goBackWithResult, or opens a locked-feature
 * screen instead. The list is built in a coroutine tied to the view lifecycle: entries are added
 * only for app features enabled in the product configuration (some also need a license), then
 * sorted by localized title and handed to a private BaseAdapter. The fragment's root is a bare
 * FrameLayout, so on an orientation change its content can be cleared and inflated again while the
 * root view stays the same.
 */
package com.solvolio.commonlogos.tools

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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.aiassistant.isStudyAssistantAvailable
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.documents.DocumentCreator
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.store.StoreConfiguration
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.BibleWordStudyAppCommand
import com.solvolio.utility.navigation.ExegeticalGuideAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.HelpCenterAppCommand
import com.solvolio.utility.navigation.NotesAppCommand
import com.solvolio.utility.navigation.PassageGuideAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.utility.navigation.SermonManagerAppCommand
import com.solvolio.utility.navigation.TextComparisonAppCommand
import com.solvolio.utility.navigation.TopicGuideAppCommand
import kotlinx.coroutines.launch
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Provider

class ToolsFragment : Hilt_ToolsFragment() {

    /**
     * get() is called only inside the Sermon Manager click action, so no command is obtained until
     * the user taps that entry.
     */
    @Inject
    lateinit var sermonManagerAppCommand: Provider<SermonManagerAppCommand>

    @Inject
    lateinit var storeConfiguration: StoreConfiguration

    @Inject
    lateinit var settingsModel: SettingsModel

    @Inject
    lateinit var documentCreator: DocumentCreator

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var searchAppCommandFactory: SearchAppCommandFactory

    @Inject
    internal lateinit var helpCenterAppCommandFactory: HelpCenterAppCommand.Factory

    @Inject
    lateinit var aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * One row of the picker. sortBy reads titleResource, the adapter reads both resources, and the
     * item click listener runs onClickListener.
     */
    private data class ToolConfig(
            @StringRes val titleResource: Int,
            @DrawableRes val imageResource: Int,
            val onClickListener: () -> Unit
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keep the software keyboard hidden while the tool picker is shown.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        /**
         * This wrapper stays the fragment's root view, and reinflateLayout casts the view back to
         * FrameLayout. Returning the inflated layout directly would break that cast.
         */
        val view = FrameLayout(requireContext())
        /**
         * With attachToRoot true, inflate returns the FrameLayout itself, so findViewById searches
         * the freshly attached layout inside it.
         */
        val fragmentLayout = inflater.inflate(R.layout.fragment_worksheet_picker_tools, view, true)
        val listView = fragmentLayout.findViewById<ListView>(R.id.listView)

        updateListView(listView, inflater)

        return view
    }

    /**
     * Only a landscape or portrait orientation rebuilds the layout. Any other configuration
     * change, or an undefined orientation, keeps the current views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reinflateLayout()
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun updateListView(listView: ListView, inflater: LayoutInflater) {
        // The adapter is assigned only after the suspend call finishes, so the list is empty until
        // then. The scope belongs to the view lifecycle, so the work is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val adapter = updateAdapter(inflater)
            listView.adapter = adapter
            // The position indexes straight into the adapter's list, because getItem returns
            // availableTools[position] and no header views are added.
            listView.setOnItemClickListener { _, _, position, _ ->
                val toolConfig = adapter.getItem(position) as ToolConfig
                toolConfig.onClickListener()
            }
        }
    }

    private fun reinflateLayout() {
        // This requires the view to still exist and to be the FrameLayout from onCreateView;
        // otherwise the cast throws.
        val view = view as FrameLayout
        view.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val fragmentLayout = inflater.inflate(R.layout.fragment_worksheet_picker_tools, view, true)

        val listView = fragmentLayout.findViewById<ListView>(R.id.listView)
        updateListView(listView, inflater)
    }

    private suspend fun updateAdapter(inflater: LayoutInflater): ToolItemAdapter {
        // Each tool below is added only when its AppFeature is in this set. A product with none of
        // the features gives an empty list.
        val enabledAppFeatures = CommonLogosServices.getProductConfiguration().appFeatures
        val listOfTools = ArrayList<ToolConfig>()

        if (enabledAppFeatures.contains(AppFeature.SEARCH)) {
            // The search command is created once while the list is built, and every tap saves that
            // same instance. The other tools create a new command on each tap.
            val searchCommand = searchAppCommandFactory.createWithDefaultSettings()
            listOfTools.add(ToolConfig(R.string.search, R.drawable.ic_search) {
                screenNavigator.goBackWithResult(searchCommand.save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.FACTBOOK)) {
            listOfTools.add(ToolConfig(R.string.tools_factbook, R.drawable.ic_factbook) {
                screenNavigator.goBackWithResult(FactbookAppCommand().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.NOTES)) {
            listOfTools.add(ToolConfig(R.string.notes, R.drawable.ic_menu_notes) {
                // Authentication is checked at tap time, not when the list is built. A user who
                // signs in while the list is open gets Notes without a rebuild.
                if (accountsRepository.isAuthenticated) {
                    screenNavigator.goBackWithResult(NotesAppCommand().save().toString())
                } else {
                    // A signed-out user is sent to the locked-feature screen for notes and
                    // highlights, with "Tools" as the label passed to it.
                    val lockedFeatureScreen = LockedFeatureScreen(
                            LockedFeature.NOTES_HIGHLIGHTS,
                            "Tools"
                    )
                    screenNavigator.navigate(lockedFeatureScreen)
                }
            })
        }

        if (enabledAppFeatures.contains(AppFeature.PASSAGE_GUIDE)) {
            listOfTools.add(ToolConfig(R.string.passage_guide, R.drawable.ic_passage_guide) {
                screenNavigator.goBackWithResult(PassageGuideAppCommand().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.EXEGETICAL_GUIDE)) {
            listOfTools.add(ToolConfig(R.string.exegetical_guide, R.drawable.ic_exegetical_guide) {
                screenNavigator.goBackWithResult(ExegeticalGuideAppCommand().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.WORD_STUDY_GUIDE)) {
            listOfTools.add(ToolConfig(R.string.word_study, R.drawable.ic_bible_word_study) {
                screenNavigator.goBackWithResult(BibleWordStudyAppCommand().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.TOPIC_GUIDE)) {
            listOfTools.add(ToolConfig(R.string.topic_guide, R.drawable.ic_topic_guide) {
                screenNavigator.goBackWithResult(TopicGuideAppCommand().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.TEXT_COMPARISON)) {
            listOfTools.add(ToolConfig(R.string.text_comparison, R.drawable.ic_text_compare) {
                if (accountsRepository.isAuthenticated) {
                    screenNavigator.goBackWithResult(TextComparisonAppCommand().save().toString())
                } else {
                    val lockedFeatureScreen = LockedFeatureScreen(
                            LockedFeature.TEXT_COMPARISON,
                            "Tools"
                    )
                    screenNavigator.navigate(lockedFeatureScreen)
                }
            })
        }

        // The license is checked only while the list is built, so the entry appears or stays
        // hidden until the adapter is rebuilt.
        if (enabledAppFeatures.contains(AppFeature.SERMON_MANAGER) && licenseManager.isSermonManagerUnlocked()) {
            listOfTools.add(ToolConfig(R.string.sermon_manager, R.drawable.ic_menu_sermon_manager) {
                screenNavigator.goBackWithResult(sermonManagerAppCommand.get().save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.HELP_CENTER)) {
            listOfTools.add(ToolConfig(R.string.help_center, R.drawable.ic_menu_help) {
                screenNavigator.goBackWithResult(helpCenterAppCommandFactory.create(HelpCenterPanelArguments()).save().toString())
            })
        }

        // Whether the assistant is offered is decided entirely by isStudyAssistantAvailable, from
        // the enabled features, the license manager and the store configuration.
        if (isStudyAssistantAvailable(enabledAppFeatures, licenseManager, storeConfiguration)) {
            listOfTools.add(ToolConfig(R.string.study_assistant, R.drawable.ic_menu_study_assistant) {
                screenNavigator.goBackWithResult(aiAssistantAppCommandFactory.create(AiAssistantPanelArguments()).save().toString())
            })
        }

        if (enabledAppFeatures.contains(AppFeature.BIBLE_STUDY_BUILDER) && licenseManager.isBibleStudyBuilderUnlocked()) {
            listOfTools.add(ToolConfig(R.string.bible_study_builder, R.drawable.ic_bible_study_builder) {
                // Unlike the other tools, the result sent back is document parameters for a newly
                // created document, not a saved app command. If create returns null, the tap does
                // nothing and the picker stays open.
                val document = documentCreator.create("BibleStudy")
                if (document != null) {
                    screenNavigator.goBackWithResult(ReadingPaneUtility.generateDocumentParameters(document.documentInfo).toString())
                }
            })
        }

        // Rows are ordered by their title in the current locale; for example, a "Factbook" title
        // sorts before "Notes". If the fragment has no context, every key is null, and the stable
        // sort keeps the order in which the tools were added.
        listOfTools.sortBy {
            context?.getString(it.titleResource)
        }
        return ToolItemAdapter(inflater, listOfTools)
    }

    /**
     * This adapter is a read-only view over the list. Its count and items follow availableTools,
     * which is never changed after construction.
     */
    private class ToolItemAdapter(private val inflater: LayoutInflater, private val availableTools: List<ToolConfig>) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Every row uses the same layout, so a recycled convertView can be reused as is. bind
            // then overwrites both the icon and the title, so nothing from the old row remains.
            val resultView = convertView ?: inflater.inflate(R.layout.fragment_worksheet_picker_tools_item, parent, false)
            bind(resultView, position)
            return resultView
        }

        override fun getItem(position: Int): Any {
            return availableTools[position]
        }

        /**
         * Row ids are just positions, which works because the list never changes while the adapter
         * is in use.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return availableTools.size
        }

        private fun bind(view: View, position: Int) {
            val toolItemImage = view.findViewById<ImageView>(R.id.toolItemImage)
            val toolItemName = view.findViewById<TextView>(R.id.toolItemName)
            val item = getItem(position) as ToolConfig

            // The icon tint comes from the menuItemIconTintColor theme attribute of the row's own
            // context, so it follows the current theme and is resolved again on every bind.
            toolItemImage.imageTintList = ColorStateList.valueOf(ContextUtility.obtainStyledColorAttribute(view.context, R.attr.menuItemIconTintColor))
            toolItemImage.setImageResource(item.imageResource)
            toolItemName.setText(item.titleResource)
        }
    }

    companion object {
        /**
         * The argument bundle is empty; the fragment reads no arguments and builds its list only
         * from injected services and the product configuration.
         */
        fun newInstance(): ToolsFragment {
            val args = Bundle()

            val fragment = ToolsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
