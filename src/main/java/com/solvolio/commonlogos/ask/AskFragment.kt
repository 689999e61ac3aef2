package com.solvolio.commonlogos.ask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.aiassistant.AiAssistantFragment
import com.solvolio.commonlogos.databinding.FragmentAskBinding
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.main.StaleTabHelper
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Backs the Ask tab by hosting the AI Assistant as a child fragment.
 */
@AndroidEntryPoint
class AskFragment : Hilt_AskFragment() {
    /**
     * Supplies ask requests raised elsewhere in the app, which are forwarded to the
     * hosted assistant.
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /** Shares the tab-body bottom inset. */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    private var _binding: FragmentAskBinding? = null

    /**
     * Throws if used outside the onCreateView to onDestroyView window.
     */
    private val binding: FragmentAskBinding
        get() = _binding!!

    /**
     * The hosted AI Assistant; cleared when the view is destroyed.
     */
    internal var aiAssistantFragment: AiAssistantFragment? = null

    /**
     * Whether the Ask tab was deactivated and needs a refresh when it next becomes active.
     */
    private val staleTabHelper = StaleTabHelper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAskBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuse an assistant the FragmentManager already holds (e.g. restored after
        // a configuration change) rather than adding a second one.
        val aiAssistant = (childFragmentManager.findFragmentByTag(ASK_FRAGMENT_TAG) as? AiAssistantFragment)
            ?: AiAssistantFragment.newAskTabInstance().also {
                childFragmentManager.beginTransaction()
                    .add(binding.askContainer.id, it, ASK_FRAGMENT_TAG)
                    .commitNow()
            }
        aiAssistantFragment = aiAssistant

        // Forward pending ask requests to the currently hosted assistant.
        viewLifecycleOwner.lifecycleScope.launch {
            screenNavigator.pendingAskRequest
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { prompt ->
                    aiAssistantFragment?.makePendingRequest(
                        ReadingFeatureArguments(
                            ReadingPanelKind.AI_ASSISTANT,
                            prompt
                        )
                    )
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            contentInsetsViewModel.contentBottomInset
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { inset ->
                    aiAssistantFragment?.setTabBottomInset(inset)
                }
        }
    }

    override fun onStop() {
        super.onStop()
        // A hidden tab was already marked inactive in onHiddenChanged; only a visible tab going to
        // the background counts here.
        if (!isHidden) {
            staleTabHelper.markInactive()
        }
    }

    override fun onStart() {
        super.onStart()
        // While hidden, the reload waits for onHiddenChanged(false) instead.
        if (!isHidden && staleTabHelper.isStale()) {
            reloadContent()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            staleTabHelper.markInactive()
        } else if (staleTabHelper.isStale()) {
            reloadContent()
        }
    }

    /**
     * Clears the current draft message and replaces the hosted AI Assistant with a
     * fresh instance. Called when the Ask tab becomes active again after having been
     * inactive.
     */
    private fun reloadContent() {
        aiAssistantFragment?.clearDraftMessage()
        // onHiddenChanged can run while there is no view, so the replacement is skipped then; the
        // draft is still cleared on the old assistant.
        val container = _binding?.askContainer ?: return
        val fresh = AiAssistantFragment.newAskTabInstance()
        // Replace removes the previous assistant, so only one child ever holds ASK_FRAGMENT_TAG.
        childFragmentManager.beginTransaction()
            .replace(container.id, fresh, ASK_FRAGMENT_TAG)
            .commitNow()
        aiAssistantFragment = fresh
        // The inset collector only runs when the inset changes, so the fresh assistant gets the
        // current value here or it would keep none until the next change.
        fresh.setTabBottomInset(contentInsetsViewModel.contentBottomInset.value)
    }

    override fun onDestroyView() {
        // Dropped with the view so the collectors' null checks skip calls once the view is gone.
        aiAssistantFragment = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ASK_FRAGMENT_TAG = "ask_ai_assistant"
    }
}
