/*
 * Shows a dialog where the user picks a resource collection and hands the choice back to whoever
 * opened it through the fragment result API. Callers build it with newInstance, which stores the
 * current collection as JSON and a request key in the arguments. inflateView decodes that JSON to
 * seed the Compose picker. When the view model emits a non-null selection, onViewCreated encodes
 * it and posts it under the request key, and the caller reads it back with getResult. The books
 * path opens a library dialog and feeds the chosen resource into the view model.
 */
package com.solvolio.commonlogos.resourcecollections.picker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.library.resources.navigation.LibraryDialogScreen
import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.digitallibrary.utility.LibraryCatalogUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CollectionPickerFragment : Hilt_CollectionPickerFragment() {
	companion object {
		fun newInstance(
			currentCollection: ResourceCollectionDto?,
			requestCode: String,
			moshi: Moshi
		): CollectionPickerFragment {
			return CollectionPickerFragment().apply {
				this.arguments = bundleOf(
					"current_collection" to currentCollection?.let {
						// A null current collection stores a null string, so the picker later
						// starts with no current collection.
						moshi.adapter(ResourceCollectionDto::class.java).toJson(it)
					},
					"request_code" to requestCode
				)
			}
		}

		/**
		 * Returns null when the key is absent or the JSON cannot be parsed, and logs the error
		 * instead of throwing it.
		 */
		fun getResult(bundle: Bundle, moshi: Moshi): ResourceCollectionDto? {
			return bundle.getString("result_collection")?.let {
				try {
					moshi.adapter(ResourceCollectionDto::class.java).fromJson(it)
				} catch (e: Exception) {
					Log.e("Moshi", "Error converting $it: $e")
					null
				}
			}
		}
	}

	@Inject
	lateinit var moshi: Moshi

	override val showGrabber: Boolean = false
	override val showCloseButton: Boolean = false

	private val viewModel: CollectionPickerViewModel by viewModels()

	@Inject
	lateinit var screenNavigator: ScreenNavigator
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Once a collection is selected, hand it back to the requester and close
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection pauses below STARTED, so a selection is handed back only while the view
			// is at least started; collectLatest cancels handling of an older value when a newer
			// one arrives.
			viewModel.selectedCollection.flowWithLifecycle(
				viewLifecycleOwner.lifecycle,
				Lifecycle.State.STARTED
			).collectLatest { newResult ->
				val requestCode = arguments?.getString("request_code")
				// With no request code the result has no key to be posted under, so the dialog
				// stays open.
				if (requestCode != null && newResult != null) {
					val result = bundleOf(
						"result_collection" to moshi.adapter(ResourceCollectionDto::class.java)
							.toJson(newResult)
					)
					setFragmentResult(requestCode, result)
					dismiss()
				}
			}
		}
	}

	override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
		val context = requireContext()

		val composeView = ComposeView(context).apply {
			// A malformed argument is logged and treated as no current collection instead of
			// failing the view.
			val currentCollection = this@CollectionPickerFragment.arguments?.getString("current_collection")
				?.let {
					try {
						moshi.adapter(ResourceCollectionDto::class.java).fromJson(it)
					} catch (e: Exception) {
						Log.e("Moshi", "Error converting $it: $e")
						null
					}
				}
			setContent {
				Theme {
					CollectionPickerUI(
						currentCollection,
						onDismiss = ::dismiss,
						onShowBooksPicker = ::showBooksPicker,
						modifier = Modifier
							.clip(RoundedCornerShape(16.dp, 16.dp))
					)
				}
			}
		}

		container.addView(composeView)
	}

	private fun showBooksPicker() {
		// If the library screen posts an open-store-search request, this picker closes as well;
		// the listener is bound to the view lifecycle.
		parentFragmentManager.setFragmentResultListener(
			"LibraryFragment.OpenStoreSearchRequest",
			viewLifecycleOwner
		) { _, _, ->
			dismiss()
		}

		screenNavigator.navigateForResult<android.os.Bundle>(LibraryDialogScreen()) { bundle ->
			LibraryFragment.getSelectedResourceId(bundle)?.let { rid ->
				viewLifecycleOwner.lifecycleScope.launch {
					// Falls back to the raw resource id when no title is found, so an unknown id
					// is shown as it is.
					val displayText = LibraryCatalogUtility.getResourceTitle(rid) ?: rid
					// A single picked book becomes one-element lists of ids and matching display
					// texts.
					viewModel.selectBooks(listOf(rid), listOf(displayText))
				}
			}
		}
	}
}
