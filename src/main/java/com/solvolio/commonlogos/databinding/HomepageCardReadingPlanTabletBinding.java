/*
 * Binds the homepage_card_reading_plan_tablet layout, a CardView root with thirteen required
 * children. These include the app's CoverImageView and ReadingPlanProgressIndicator, a Guideline,
 * a plain scrim View, and text views for the session date and readings. inflate builds the view
 * and passes it to bind, which can also be used directly on an inflated view. bind checks each id
 * in a fixed order and either returns a binding with every field set or throws an exception naming
 * the first missing id. Any layout change that removes or retypes one of these views surfaces at
 * bind time.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.devotions.ReadingPlanProgressIndicator;

public final class HomepageCardReadingPlanTabletBinding implements ViewBinding {

	@NonNull
	private final CardView rootView;

	/**
	 * bind casts this lookup to CoverImageView, so the layout must declare that class (or a
	 * subclass) at cover_image.
	 */
	@NonNull
	public final CoverImageView coverImage;

	@NonNull
	public final TextView friendlySessionDate;

	/**
	 * A Guideline with no drawing of its own, yet still required by bind.
	 */
	@NonNull
	public final Guideline lowerSection;

	@NonNull
	public final TextView percentComplete;

	@NonNull
	public final TextView prompt;

	@NonNull
	public final ImageView readingPlanImage;

	@NonNull
	public final ReadingPlanProgressIndicator readingPlanProgressIndicator;

	@NonNull
	public final TextView readingsOverrideMessage;

	@NonNull
	public final View scrim;

	/**
	 * sessionReadings and sessionReadingsMore are two separate required text views. Both must
	 * exist even though they share a prefix.
	 */
	@NonNull
	public final TextView sessionReadings;

	@NonNull
	public final TextView sessionReadingsMore;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView title;

	/**
	 * Private, so the only way in is bind after all thirteen lookups succeed. Ten of the
	 * parameters are TextView or View, so reordering them without updating the call in bind would
	 * compile and silently swap views.
	 */
	private HomepageCardReadingPlanTabletBinding(@NonNull CardView cardView,
			@NonNull CoverImageView coverImage, @NonNull TextView friendlySessionDate,
			@NonNull Guideline lowerSection, @NonNull TextView percentComplete,
			@NonNull TextView prompt, @NonNull ImageView readingPlanImage,
			@NonNull ReadingPlanProgressIndicator readingPlanProgressIndicator,
			@NonNull TextView readingsOverrideMessage, @NonNull View scrim,
			@NonNull TextView sessionReadings, @NonNull TextView sessionReadingsMore,
			@NonNull TextView subtitle, @NonNull TextView title) {
		this.rootView = cardView;
		this.coverImage = coverImage;
		this.friendlySessionDate = friendlySessionDate;
		this.lowerSection = lowerSection;
		this.percentComplete = percentComplete;
		this.prompt = prompt;
		this.readingPlanImage = readingPlanImage;
		this.readingPlanProgressIndicator = readingPlanProgressIndicator;
		this.readingsOverrideMessage = readingsOverrideMessage;
		this.scrim = scrim;
		this.sessionReadings = sessionReadings;
		this.sessionReadingsMore = sessionReadingsMore;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static HomepageCardReadingPlanTabletBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false lets the parent set layout params while bind receives the card
		// itself. A true attachToParent with a null parent fails at addView.
		View root = inflater.inflate(R.layout.homepage_card_reading_plan_tablet, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomepageCardReadingPlanTabletBinding bind(@NonNull View rootView) {

		// cover_image is checked first, so a layout lacking it is rejected before any other id is
		// examined. id is updated before each lookup for the error path.
		int id = R.id.cover_image;
		CoverImageView coverImage = (CoverImageView) ViewBindings.findChildViewById(rootView, id);
		if (coverImage != null) {
			id = R.id.friendly_session_date;
			TextView friendlySessionDate = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (friendlySessionDate != null) {
				id = R.id.lower_section;
				Guideline lowerSection = (Guideline) ViewBindings.findChildViewById(rootView, id);
				if (lowerSection != null) {
					id = R.id.percent_complete;
					TextView percentComplete = (TextView) ViewBindings.findChildViewById(rootView,
							id);
					if (percentComplete != null) {
						id = R.id.prompt;
						TextView prompt = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (prompt != null) {
							id = R.id.reading_plan_image;
							ImageView readingPlanImage = (ImageView) ViewBindings.findChildViewById(
									rootView, id);
							if (readingPlanImage != null) {
								id = R.id.reading_plan_progress_indicator;
								// Casting to ReadingPlanProgressIndicator means a different view
								// class at this id throws ClassCastException instead of the
								// missing-view error.
								ReadingPlanProgressIndicator readingPlanProgressIndicator = (ReadingPlanProgressIndicator) ViewBindings.findChildViewById(
										rootView, id);
								if (readingPlanProgressIndicator != null) {
									id = R.id.readings_override_message;
									TextView readingsOverrideMessage = (TextView) ViewBindings.findChildViewById(
											rootView, id);
									if (readingsOverrideMessage != null) {
										id = R.id.scrim;
										// Left uncast because the field is a plain View.
										View scrim = ViewBindings.findChildViewById(rootView, id);
										if (scrim != null) {
											id = R.id.session_readings;
											TextView sessionReadings = (TextView) ViewBindings.findChildViewById(
													rootView, id);
											if (sessionReadings != null) {
												id = R.id.session_readings_more;
												TextView sessionReadingsMore = (TextView) ViewBindings.findChildViewById(
														rootView, id);
												if (sessionReadingsMore != null) {
													id = R.id.subtitle;
													TextView subtitle = (TextView) ViewBindings.findChildViewById(
															rootView, id);
													if (subtitle != null) {
														id = R.id.title;
														TextView title = (TextView) ViewBindings.findChildViewById(
																rootView, id);
														if (title != null) {
															// Reached only when all thirteen lookups are
															// non-null. The root is cast to CardView here.
															return new HomepageCardReadingPlanTabletBinding(
																	(CardView) rootView, coverImage,
																	friendlySessionDate,
																	lowerSection, percentComplete,
																	prompt, readingPlanImage,
																	readingPlanProgressIndicator,
																	readingsOverrideMessage, scrim,
																	sessionReadings,
																	sessionReadingsMore, subtitle,
																	title);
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
		// Example: if session_readings resolves but session_readings_more does not, id is
		// R.id.session_readings_more and the message ends in id/session_readings_more.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
