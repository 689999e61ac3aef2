/*
 * Binds one reading-plan list row to a ReadingPlansListItemInfo. linkWith must run before bind,
 * because bind writes to lateinit view fields that only linkWith assigns. bind is then called
 * again for each plan the reused row shows, and it resets every view it touches so no state
 * carries over from the previous plan. Every holder loads group avatars through one shared Volley
 * request queue and bitmap cache.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.android.volley.toolbox.Volley
import com.solvolio.commonlogos.CoverImageView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListItemBinding
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.android.BitmapLruCache
import com.solvolio.utility.view.popup.PopupMenu

class ViewHolder {
	private lateinit var container: View

	private lateinit var coverImageView: CoverImageView
	private lateinit var dueIcon: ImageView
	private lateinit var dueText: TextView
	private lateinit var readingPlanTitleText: TextView
	private lateinit var readingProgressBar: ProgressBar
	private lateinit var readingProgressText: TextView
	private lateinit var sharedGroupIcon: NetworkImageView
	private lateinit var sharedGroupTitle: TextView
	private lateinit var kebabMenu: ImageView
	/**
	 * Created once for the class from the application context, so all rows share one queue and one
	 * in-memory bitmap cache rather than building one per row.
	 */
	private companion object {
		private val requestQueue: RequestQueue = Volley.newRequestQueue(ApplicationUtility.getApplicationContext())
		private val imageLoader = ImageLoader(requestQueue, BitmapLruCache())
	}

	fun linkWith(binding: ReadingPlanReadingPlansListItemBinding) {
		container = binding.root
		// Stores the holder on the row's root view so it can be fetched back from a recycled view.
		binding.root.tag = this

		coverImageView = binding.coverImage
		dueIcon = binding.dueIcon
		dueText = binding.dueText
		readingPlanTitleText = binding.readingPlanTitle
		readingProgressBar = binding.readingProgressBar
		readingProgressText = binding.readingProgressText
		sharedGroupIcon = binding.sharedGroupIcon
		sharedGroupTitle = binding.sharedGroupTitle
		kebabMenu = binding.kebabMenu
	}

	fun bind(plan: ReadingPlansListItemInfo) {
		dueIcon.visibility = if (plan.due) View.VISIBLE else View.GONE
		dueText.visibility = if (plan.due) View.VISIBLE else View.GONE
		readingPlanTitleText.text = plan.readingPlanTitle
		readingProgressBar.progress = plan.percentComplete
		readingProgressText.text = plan.percentCompleteText
		coverImageView.setResourceAsync(plan.resourceInfo)
		// Replaced on every bind, so a recycled row only ever runs the current plan's action.
		container.setOnClickListener { plan.mainAction.invoke() }

		// A plan with no group clears the title, default image and URL, so a recycled row never
		// shows another plan's avatar.
		plan.group?.run {
			sharedGroupTitle.text = name
			sharedGroupIcon.setDefaultImageResId(R.drawable.default_group_avatar)
			sharedGroupIcon.setImageUrl(avatarUrl?.let { "https:$avatarUrl" } ?: "", imageLoader)
		} ?: run {
			sharedGroupTitle.text = ""
			sharedGroupIcon.setDefaultImageResId(0)
			sharedGroupIcon.setImageUrl(null, imageLoader)
		}

		PopupMenu(plan.popupActions, kebabMenu.context).showOnClicked(kebabMenu)
		// INVISIBLE rather than GONE keeps the menu's space, so rows without actions stay aligned
		// with rows that have them.
		kebabMenu.visibility = if (plan.popupActions.isEmpty()) View.INVISIBLE else View.VISIBLE
	}
}
