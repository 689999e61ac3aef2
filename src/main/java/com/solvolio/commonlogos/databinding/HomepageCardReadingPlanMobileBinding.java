/*
 * Binds the homepage_card_reading_plan_mobile layout, a CardView root with nine required children.
 * These include a Guideline, a plain View used as a scrim, and the app's
 * ReadingPlanProgressIndicator. inflate creates the view and hands it to bind, and bind can also
 * wrap a view inflated elsewhere. bind looks up each id in a fixed order, returning a fully
 * populated instance or throwing for the first id it cannot find. A layout that drops even a
 * non-drawing element such as the Guideline therefore fails to bind.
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

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.devotions.ReadingPlanProgressIndicator;

public final class HomepageCardReadingPlanMobileBinding implements ViewBinding {

	@NonNull
	private final CardView rootView;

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

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView title;

	private HomepageCardReadingPlanMobileBinding(@NonNull CardView cardView,
			@NonNull Guideline lowerSection, @NonNull TextView percentComplete,
			@NonNull TextView prompt, @NonNull ImageView readingPlanImage,
			@NonNull ReadingPlanProgressIndicator readingPlanProgressIndicator,
			@NonNull TextView readingsOverrideMessage, @NonNull View scrim,
			@NonNull TextView subtitle, @NonNull TextView title) {
		this.rootView = cardView;
		this.lowerSection = lowerSection;
		this.percentComplete = percentComplete;
		this.prompt = prompt;
		this.readingPlanImage = readingPlanImage;
		this.readingPlanProgressIndicator = readingPlanProgressIndicator;
		this.readingsOverrideMessage = readingsOverrideMessage;
		this.scrim = scrim;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static HomepageCardReadingPlanMobileBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false lets the parent supply layout params while returning the card itself.
		// Passing attachToParent true requires a non-null parent.
		View root = inflater.inflate(R.layout.homepage_card_reading_plan_mobile, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomepageCardReadingPlanMobileBinding bind(@NonNull View rootView) {

		// id is reassigned before every lookup so the failure path below can name the view that
		// was not found.
		int id = R.id.lower_section;
		Guideline lowerSection = (Guideline) ViewBindings.findChildViewById(rootView, id);
		if (lowerSection != null) {
			id = R.id.percent_complete;
			TextView percentComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (percentComplete != null) {
				id = R.id.prompt;
				TextView prompt = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (prompt != null) {
					id = R.id.reading_plan_image;
					ImageView readingPlanImage = (ImageView) ViewBindings.findChildViewById(
							rootView, id);
					if (readingPlanImage != null) {
						id = R.id.reading_plan_progress_indicator;
						// This cast requires the layout to declare ReadingPlanProgressIndicator or
						// a subclass at this id. Another view type gives a ClassCastException
						// rather than the missing-view error.
						ReadingPlanProgressIndicator readingPlanProgressIndicator = (ReadingPlanProgressIndicator) ViewBindings.findChildViewById(
								rootView, id);
						if (readingPlanProgressIndicator != null) {
							id = R.id.readings_override_message;
							TextView readingsOverrideMessage = (TextView) ViewBindings.findChildViewById(
									rootView, id);
							if (readingsOverrideMessage != null) {
								id = R.id.scrim;
								// No cast, matching the View-typed scrim field.
								View scrim = ViewBindings.findChildViewById(rootView, id);
								if (scrim != null) {
									id = R.id.subtitle;
									TextView subtitle = (TextView) ViewBindings.findChildViewById(
											rootView, id);
									if (subtitle != null) {
										id = R.id.title;
										TextView title = (TextView) ViewBindings.findChildViewById(
												rootView, id);
										if (title != null) {
											// The root must be a CardView, or this cast throws.
											return new HomepageCardReadingPlanMobileBinding(
													(CardView) rootView, lowerSection,
													percentComplete, prompt, readingPlanImage,
													readingPlanProgressIndicator,
													readingsOverrideMessage, scrim, subtitle, title);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: if every view except title resolves, id is R.id.title and the message ends in
		// id/title.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
