/*
 * Gives typed access to a layout with seventeen required children: six numbered cover images, six
 * numbered name text views, a Guideline, a background View, a count message, a subtitle and a
 * title. Unlike the card bindings, it has no inflate method, so the caller must obtain the root
 * view itself and pass it to bind. The root is kept as a plain View and is not cast. bind looks up
 * every child in a fixed order and either returns a binding with all fields set or throws for the
 * first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class HomepageCardSavedLayoutBinding implements ViewBinding {

	@NonNull
	private final View rootView;

	/**
	 * coverImage1 through coverImage6 are each required. A layout with fewer covers fails bind at
	 * the first absent number.
	 */
	@NonNull
	public final CoverImageView coverImage1;

	@NonNull
	public final CoverImageView coverImage2;

	@NonNull
	public final CoverImageView coverImage3;

	@NonNull
	public final CoverImageView coverImage4;

	@NonNull
	public final CoverImageView coverImage5;

	@NonNull
	public final CoverImageView coverImage6;

	@NonNull
	public final Guideline guideline;

	/**
	 * Typed as View, so any view class may carry this id.
	 */
	@NonNull
	public final View lowerSectionBackground;

	@NonNull
	public final TextView moreCountMessage;

	/**
	 * name1 through name6 are required just like the covers. bind checks them only after all six
	 * covers, the guideline, the background and the count message.
	 */
	@NonNull
	public final TextView name1;

	@NonNull
	public final TextView name2;

	@NonNull
	public final TextView name3;

	@NonNull
	public final TextView name4;

	@NonNull
	public final TextView name5;

	@NonNull
	public final TextView name6;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView title;

	/**
	 * Private, reached only from bind once every lookup has succeeded. Many parameters share a
	 * type (six CoverImageView, nine TextView), so the argument order in bind must match this list
	 * exactly or views are swapped without a compile error.
	 */
	private HomepageCardSavedLayoutBinding(@NonNull View rootView,
			@NonNull CoverImageView coverImage1, @NonNull CoverImageView coverImage2,
			@NonNull CoverImageView coverImage3, @NonNull CoverImageView coverImage4,
			@NonNull CoverImageView coverImage5, @NonNull CoverImageView coverImage6,
			@NonNull Guideline guideline, @NonNull View lowerSectionBackground,
			@NonNull TextView moreCountMessage, @NonNull TextView name1, @NonNull TextView name2,
			@NonNull TextView name3, @NonNull TextView name4, @NonNull TextView name5,
			@NonNull TextView name6, @NonNull TextView subtitle, @NonNull TextView title) {
		this.rootView = rootView;
		this.coverImage1 = coverImage1;
		this.coverImage2 = coverImage2;
		this.coverImage3 = coverImage3;
		this.coverImage4 = coverImage4;
		this.coverImage5 = coverImage5;
		this.coverImage6 = coverImage6;
		this.guideline = guideline;
		this.lowerSectionBackground = lowerSectionBackground;
		this.moreCountMessage = moreCountMessage;
		this.name1 = name1;
		this.name2 = name2;
		this.name3 = name3;
		this.name4 = name4;
		this.name5 = name5;
		this.name6 = name6;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public View getRoot() {
		return this.rootView;
	}

	@NonNull
	public static HomepageCardSavedLayoutBinding bind(@NonNull View rootView) {

		// id is set before each lookup so the throw below reports the failing one. The order is:
		// covers 1 to 6, guideline, lower_section_background, more_count_message, names 1 to 6,
		// subtitle, title.
		int id = R.id.cover_image_1;
		CoverImageView coverImage1 = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
		if (coverImage1 != null) {
			id = R.id.cover_image_2;
			CoverImageView coverImage2 = (CoverImageView) ViewBindings.findChildViewById(
					rootView, id);
			if (coverImage2 != null) {
				id = R.id.cover_image_3;
				CoverImageView coverImage3 = (CoverImageView) ViewBindings.findChildViewById(
						rootView, id);
				if (coverImage3 != null) {
					id = R.id.cover_image_4;
					CoverImageView coverImage4 = (CoverImageView) ViewBindings.findChildViewById(
							rootView, id);
					if (coverImage4 != null) {
						id = R.id.cover_image_5;
						CoverImageView coverImage5 = (CoverImageView) ViewBindings.findChildViewById(
								rootView, id);
						if (coverImage5 != null) {
							id = R.id.cover_image_6;
							CoverImageView coverImage6 = (CoverImageView) ViewBindings.findChildViewById(
									rootView, id);
							if (coverImage6 != null) {
								id = R.id.guideline;
								// The cast means the view at guideline must be a Guideline, or a
								// ClassCastException is raised.
								Guideline guideline = (Guideline) ViewBindings.findChildViewById(
										rootView, id);
								if (guideline != null) {
									id = R.id.lower_section_background;
									// No cast, matching the View-typed field.
									View lowerSectionBackground = ViewBindings.findChildViewById(
											rootView, id);
									if (lowerSectionBackground != null) {
										id = R.id.more_count_message;
										TextView moreCountMessage = (TextView) ViewBindings.findChildViewById(
												rootView, id);
										if (moreCountMessage != null) {
											id = R.id.name_1;
											TextView name1 = (TextView) ViewBindings.findChildViewById(
													rootView, id);
											if (name1 != null) {
												id = R.id.name_2;
												TextView name2 = (TextView) ViewBindings.findChildViewById(
														rootView, id);
												if (name2 != null) {
													id = R.id.name_3;
													TextView name3 = (TextView) ViewBindings.findChildViewById(
															rootView, id);
													if (name3 != null) {
														id = R.id.name_4;
														TextView name4 = (TextView) ViewBindings.findChildViewById(
																rootView, id);
														if (name4 != null) {
															id = R.id.name_5;
															TextView name5 = (TextView) ViewBindings.findChildViewById(
																	rootView, id);
															if (name5 != null) {
																id = R.id.name_6;
																TextView name6 = (TextView) ViewBindings.findChildViewById(
																		rootView, id);
																if (name6 != null) {
																	id = R.id.subtitle;
																	TextView subtitle = (TextView) ViewBindings.findChildViewById(
																			rootView, id);
																	if (subtitle != null) {
																		id = R.id.title;
																		TextView title = (TextView) ViewBindings.findChildViewById(
																				rootView, id);
																		if (title != null) {
																			// rootView is passed through as given, with no
																			// CardView cast like the card bindings use.
																			return new HomepageCardSavedLayoutBinding(
																					rootView,
																					coverImage1,
																					coverImage2,
																					coverImage3,
																					coverImage4,
																					coverImage5,
																					coverImage6,
																					guideline,
																					lowerSectionBackground,
																					moreCountMessage,
																					name1, name2,
																					name3, name4,
																					name5, name6,
																					subtitle, title);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: if all covers resolve but both name_3 and name_5 are absent, the chain stops at
		// name_3, so id is R.id.name_3 and only that name is reported.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
