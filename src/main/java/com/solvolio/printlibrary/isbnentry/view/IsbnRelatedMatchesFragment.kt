/*
 * Shows the related matches for a scanned ISBN and sends the user's choice back to the previous
 * screen. onCreateView rebuilds the screen data from the fragment arguments with
 * IsbnRelatedMatchesScreen.fromArgs, fills in the heading, and hands the list to a
 * RelatedMatchesItemAdapter, which is also given this fragment as its view. Both resourceClicked
 * and the toolbar's navigation button leave through screenNavigator.goBackWithResult.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.IsbnRelatedMatchesBinding
import com.solvolio.printlibrary.isbnentry.model.RelatedMatch
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IsbnRelatedMatchesFragment : Hilt_IsbnRelatedMatchesFragment(), IIsbnRelatedMatchesView {

    companion object

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding get() = _binding!!

    private var _binding: IsbnRelatedMatchesBinding? = null

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = IsbnRelatedMatchesBinding.inflate(inflater, container, false)

        binding.toolbar.let {
            it.title = resources.getString(R.string.isbn_related_matches_title)
            it.setNavigationOnClickListener { goBack() }
        }

        val screen = IsbnRelatedMatchesScreen.fromArgs(requireArguments())
        // The destructuring follows the constructor order of IsbnRelatedMatchesScreen, so
        // reordering its properties would silently swap these values.
        val (title, author, scannedIsbn, relatedMatches) = screen

        // When the title is blank, a fallback heading built as HTML from the scanned ISBN replaces
        // the separate title and ISBN lines, and those lines are hidden.
        when {
            title.isNotBlank() -> {
                binding.headingTitle.text = title
                binding.headingIsbn.text = getString(R.string.isbn_related_matches_heading_isbn, scannedIsbn)
            }
            else -> {
                binding.heading.text = Html.fromHtml(
                    getString(R.string.isbn_related_matches_heading_fallback, scannedIsbn),
                    Html.FROM_HTML_MODE_LEGACY,
                )
                binding.headingTitle.isVisible = false
                binding.headingIsbn.isVisible = false
            }
        }

        if (author.isNotBlank()) {
            binding.headingAuthor.text = author
        } else {
            binding.headingAuthor.isVisible = false
        }

        binding.relatedMatchesResults.layoutManager = LinearLayoutManager(context)
        // The divider takes its orientation from the layout manager, so it stays aligned with the
        // list direction.
        binding.relatedMatchesResults.addItemDecoration(
            DividerItemDecoration(context, (binding.relatedMatchesResults.layoutManager as LinearLayoutManager).orientation)
        )

        // The adapter gets the view lifecycle scope rather than the fragment's, so any work it
        // launches there is cancelled when the view is destroyed.
        val adapter: ListAdapter<RelatedMatch, RelatedMatchesItemAdapter.ViewHolder> =
            RelatedMatchesItemAdapter(this, scannedIsbn, viewLifecycleOwner.lifecycleScope)
                .apply {
                    this.submitList(relatedMatches)
                }

        binding.relatedMatchesResults.adapter = adapter

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to views after they are destroyed.
        _binding = null
    }

    override fun resourceClicked(resourceId: String?) {
        // Passes the id through unchanged, including null, as the navigation result.
        screenNavigator.goBackWithResult(resourceId)
    }

    private fun goBack(): Boolean {
        screenNavigator.goBackWithResult("")

        return true
    }
}
