/*
 * Shows a debug screen where a typed query is sent to ResearchAssistantViewModel and the streamed
 * reply appears as plain text. Clicking send starts a request through converseStream. Replies come
 * back through the view model's converseStream flow, which a view-scoped coroutine collects,
 * rewriting the reply view on each emission.
 */
package com.solvolio.researchassistant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ResearchAssistantDebugFragmentBinding
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResearchAssistantDebugFragment : Hilt_ResearchAssistantDebugFragment() {

    /**
     * The view model is scoped to this fragment, so it and its flow outlive view recreation while
     * the fragment lives.
     */
    private val viewModel: ResearchAssistantViewModel by viewModels()

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.research_assistant_debug_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view already inflated in onCreateView instead of inflating a second copy.
        val binding = ResearchAssistantDebugFragmentBinding.bind(view)

        binding.appBar.toolbar.apply {
            title = "Research Assistant"
            setNavigationOnClickListener { screenNavigator.goBack() }
        }

        binding.sendButton.setOnClickListener {
            // The text already shown is cleared first, so the previous reply does not stay
            // visible until the new one arrives.
            binding.response.text = null
            viewModel.converseStream(binding.query.text.toString(), true)
        }

        val responseFlow = viewModel.converseStream
        // The view's lifecycle owner is used, not the fragment's, so collection ends when the view
        // is destroyed and the binding is not touched afterwards.
        val lifecycleOwner = viewLifecycleOwner

        // Collect only while the view is at least started
        lifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the text build for an older emission if a newer one arrives
            // first.
            responseFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { dto ->
                    var text = ""
                    // Each inline text is appended after a blank-line separator. Inlines "Hi" and
                    // "there" give "\n\nHi\n\nthere", including the leading separator. A null dto
                    // or message yields an empty string, which clears the view.
                    dto?.assistantMessage?.blocks.orEmpty().forEach { block ->
                        block.inlines.orEmpty().forEach { inline ->
                            inline.text?.let { text += "\n\n$it" }
                        }
                    }
                    // Replaces rather than appends, so the view shows only the latest emission's
                    // text.
                    binding.response.text = text
                }
        }
    }

    companion object {
        fun create() = ResearchAssistantDebugFragment()
    }
}
